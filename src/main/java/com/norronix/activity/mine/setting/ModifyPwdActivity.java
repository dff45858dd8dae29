/*
 * Lets the user change the account password. Each of the three password fields has a check box
 * that switches it between masked and plain display. Saving runs the fields through a fixed order
 * of checks and stops at the first failure with a toast. The order is: old password present and
 * well-formed, new password present and well-formed, confirmation present and well-formed, then
 * new equal to confirmation. Only then are all three values sent with the MODIFY_PASSWORD action.
 * refresh closes the progress dialog, leaves the screen on msg code 10200 and otherwise shows the
 * server message.
 */
package com.norronix.activity.mine.setting;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.norronix.activity.CommonActivity;
import com.norronix.jobhunting_xiangyang.R;
import com.norronix.net.AccountAsyncTask;
import com.norronix.net.AccountNetService;
import com.norronix.util.ProgressDialogUtil;
import com.norronix.util.StringUtil;
import com.norronix.util.VerifyTool;
import com.http.request.BaseRequest;
import com.http.response.ViewCommonResponse;
import com.widget.TitleBar;

/**
 * 修改密码
 */
public class ModifyPwdActivity extends CommonActivity implements View.OnClickListener {
    /**标题*/
    private TitleBar titleBar;
    /**旧密码*/
    private EditText mOldPwdEt;
    /**新密码*/
    private EditText mNewPwdEt;
    /**确认新密码*/
    private EditText mConfrmPwdEt;
    
    /**
     * Show-password toggles for the old, new and confirmation fields, in that order.
     */
    private CheckBox show_old_pass;
    private CheckBox show_new_pass1;
    private CheckBox show_new_pass2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_passwrod);
        initView();
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.modity_pwd_titlebar);
        mOldPwdEt = (EditText) findViewById(R.id.tv_old_pwd);
        mNewPwdEt = (EditText) findViewById(R.id.tv_new_pwd);
        mConfrmPwdEt = (EditText) findViewById(R.id.tv_confrm_pwd);
        
        show_old_pass = (CheckBox) findViewById(R.id.show_old_pass);
        show_new_pass1 = (CheckBox) findViewById(R.id.show_new_pass1);
        show_new_pass2 = (CheckBox) findViewById(R.id.show_new_pass2);

        
        titleBar.setWidgetClick(this);
        
        // The three listeners differ only in which field they switch.
        show_old_pass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                    boolean isChecked) {
                 if (isChecked) {
                     // HideReturnsTransformationMethod displays the text as typed;
                     // PasswordTransformationMethod in the else branch masks it again.
                     mOldPwdEt.setTransformationMethod(HideReturnsTransformationMethod
                                .getInstance());
                     // Puts the cursor back at the end of the text after the switch, so typing
                     // continues after the existing characters.
                     mOldPwdEt.setSelection(mOldPwdEt.getText().length());
                     
                    } else {
                        mOldPwdEt.setTransformationMethod(PasswordTransformationMethod
                                .getInstance());
                        mOldPwdEt.setSelection(mOldPwdEt.getText().length());
                     }
            }
        });
        show_new_pass1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                    boolean isChecked) {
                 if (isChecked) {
                     mNewPwdEt.setTransformationMethod(HideReturnsTransformationMethod
                                .getInstance());
                     mNewPwdEt.setSelection(mNewPwdEt.getText().length());
                     
                    } else {
                        mNewPwdEt.setTransformationMethod(PasswordTransformationMethod
                                .getInstance());
                        mNewPwdEt.setSelection(mNewPwdEt.getText().length());
                     }
            }
        });
        show_new_pass2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                    boolean isChecked) {
                 if (isChecked) {
                     mConfrmPwdEt.setTransformationMethod(HideReturnsTransformationMethod
                                .getInstance());
                     mConfrmPwdEt.setSelection(mConfrmPwdEt.getText().length());
                     
                    } else {
                        mConfrmPwdEt.setTransformationMethod(PasswordTransformationMethod
                                .getInstance());
                        mConfrmPwdEt.setSelection(mConfrmPwdEt.getText().length());
                     }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.titlebar_leftbutton://返回按钮
            onBackPressed();
            break;
        case R.id.titlebar_rightbutton://保存按钮，提交
            // Each value is taken exactly as typed, with no trimming.
            String oldPwd = mOldPwdEt.getEditableText().toString();
            String newPwd = mNewPwdEt.getEditableText().toString();
            String confrmPwd = mConfrmPwdEt.getEditableText().toString();
            
            if(!StringUtil.isNotEmpty(oldPwd)){
                showToast(getString(R.string.old_pwd_hint));
                return;
            }
            
            // The old password must pass the same VerifyTool format rule as the new one before
            // anything is sent.
            if(!VerifyTool.verifyPassowrd(oldPwd)){
                showToast(getString(R.string.pwd_format_error_message));
                return;
            }
            
            if(!StringUtil.isNotEmpty(newPwd)){
                showToast(getString(R.string.new_pwd_hint));
                return;
            }
            
            if(!VerifyTool.verifyPassowrd(newPwd)){
                showToast(getString(R.string.pwd_format_error_message));
                return;
            }
            
            if(!StringUtil.isNotEmpty(confrmPwd)){
                showToast(getString(R.string.confrm_pwd_hint));
                return;
            }
            // The confirmation is format-checked on its own before the equality test, so a
            // malformed confirmation reports the format error rather than the mismatch.
            if(!VerifyTool.verifyPassowrd(confrmPwd)){
                showToast(getString(R.string.pwd_format_error_message));
                return;
            }
            // String.equals is case-sensitive. A mismatch only shows a toast and keeps the screen
            // open.
            if(!newPwd.equals(confrmPwd)){
                showToast(getString(R.string.pwd_input_no_same));
            }else{
                modifyPwd(oldPwd, newPwd, confrmPwd);
            }
        
            
            break;

        default:
            break;
        }
    }

    private void modifyPwd(String oldPwd, String newPwd, String confrmPwd) {
        ProgressDialogUtil.show(this, "", getString(R.string.pwd_updating_message), true, true);
        BaseRequest postRequest = createPIDRequest(AccountNetService.MODIFY_PASSWORD);
        postRequest.add("oldPassword", oldPwd);
        postRequest.add("newPassword", newPwd);
        // The confirmation is sent as well, though at this point it always equals newPassword.
        postRequest.add("confirmNewPassword", confrmPwd);
        new AccountAsyncTask(this).execute(postRequest);
    }
    
    @Override
    public void refresh(ViewCommonResponse viewCommonResponse) {
        super.refresh(viewCommonResponse);
        ProgressDialogUtil.close();
        // Unlike the email and mobile screens, a non-200 response here also shows the response
        // message.
        if(viewCommonResponse.getHttpCode() == 200){
            int action = viewCommonResponse.getAction();
            switch (action) {
            case AccountNetService.MODIFY_PASSWORD:
                if(viewCommonResponse.getMsgCode()==10200){
                    // No cached value is updated on success; the screen just closes.
                    showToast(getString(R.string.save_pwd_success));
                    onBackPressed();
                }else{
                    showToast(viewCommonResponse.getMessage());
                }
                break;
            default:
                break;
            }
        }else{
            showToast(viewCommonResponse.getMessage());
        }
    }
}

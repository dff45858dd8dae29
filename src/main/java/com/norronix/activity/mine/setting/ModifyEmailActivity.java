/*
 * Lets the user set or change the account email. On create it reads the email held in the static
 * MineActivity.mEmail. When one is present it is shown as the old email; otherwise the old-email
 * row and divider are hidden and the label and hint switch to first-time wording. The save button
 * checks the typed address and sends it with the MODIFTY_EMAIL action. refresh closes the progress
 * dialog and, on HTTP 200 with msg code 10200, writes the returned data back into
 * MineActivity.mEmail and leaves the screen.
 */
package com.norronix.activity.mine.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norronix.activity.CommonActivity;
import com.norronix.activity.mine.MineActivity;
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
 * 修改邮箱
 */
public class ModifyEmailActivity extends CommonActivity implements View.OnClickListener {

    /**标题*/
    private TitleBar titleBar;
    /** 旧邮箱显示的父布局 */
    private LinearLayout mOldEmaiLayout;
    /** 中间的分割线 */
    private TextView mMiddleLine;
    /** 旧邮箱的显示 */
    private TextView mOldEmailTv;
    /** 新邮箱的标签 */
    private TextView mNewEmailLabel;
    /** 新邮箱的输入 */
    private EditText mNewEmailEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_email);
        initView();
        initData();
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.modity_email_titlebar);
        mOldEmaiLayout = (LinearLayout) findViewById(R.id.old_email_layout);
        mMiddleLine = (TextView) findViewById(R.id.tv_modify_email_middle_line);
        mOldEmailTv = (TextView) findViewById(R.id.tv_old_email);
        mNewEmailLabel = (TextView) findViewById(R.id.new_email_label);
        mNewEmailEt = (EditText) findViewById(R.id.tv_new_email);

        // Both title-bar buttons report to onClick, which tells them apart by view id.
        titleBar.setWidgetClick(this);
    }

    private void initData() {
        if(StringUtil.isNotEmpty(MineActivity.mEmail)){
            mOldEmailTv.setText(MineActivity.mEmail);
        }else{
            mOldEmaiLayout.setVisibility(View.GONE);
            mMiddleLine.setVisibility(View.GONE);
            mNewEmailLabel.setText(R.string.set_email_label);
            mNewEmailEt.setHint(R.string.input_email_hint);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.titlebar_leftbutton://返回按钮
            onBackPressed();
            break;
        case R.id.titlebar_rightbutton://保存按钮，提交
            String newEmail = mNewEmailEt.getEditableText().toString();
            
            // An empty field stops here. The toast wording depends on whether an old email exists,
            // so first-time setup asks for an email rather than a new one.
            if(!StringUtil.isNotEmpty(newEmail)){
                
                if(StringUtil.isNotEmpty(MineActivity.mEmail)){
                    showToast(getString(R.string.new_email_hint));
                }else{
                    showToast(getString(R.string.input_email_hint));
                }
                return;
            }
            
            // A non-empty but malformed address only shows the error toast and sends nothing.
            if(!VerifyTool.verifyEmail(newEmail)){
                showToast(getString(R.string.input_email_error_message));
                
            }else{
                modifyEmail(newEmail);
            }
            
            break;

        default:
            break;
        }
    }

    private void modifyEmail(String email) {
        // The dialog is shown before the request is built, and refresh closes it on every response
        // it receives.
        ProgressDialogUtil.show(this, "", getString(R.string.email_saving_message), true, true);
        // Builds the request for the MODIFTY_EMAIL action, which is the value refresh later
        // switches on.
        BaseRequest postRequest = createPIDRequest(AccountNetService.MODIFTY_EMAIL);
        postRequest.add("newEmail", email);
        new AccountAsyncTask(this).execute(postRequest);
    }
    
    @Override
    public void refresh(ViewCommonResponse viewCommonResponse) {
        super.refresh(viewCommonResponse);
        ProgressDialogUtil.close();
        // For any non-200 response, this method only closes the dialog.
        if(viewCommonResponse.getHttpCode() == 200){
            int action = viewCommonResponse.getAction();
            switch (action) {
            case AccountNetService.MODIFTY_EMAIL:
                if(viewCommonResponse.getMsgCode()==10200){
                    showToast(getString(R.string.save_email_success));
                    // The cached email is replaced with the server's returned data, cast to
                    // String, rather than with the typed text. Later reads of MineActivity.mEmail,
                    // such as initData on the next visit, see this value.
                    MineActivity.mEmail = (String) viewCommonResponse.getData();
                    onBackPressed();
                }else{
                    showToast(viewCommonResponse.getMessage());
                }
                break;
            default:
                break;
            }
        }
    }

}

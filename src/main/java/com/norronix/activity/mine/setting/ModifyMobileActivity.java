/*
 * Lets the user set or change the bound mobile number, which needs an SMS check code. The static
 * MineActivity.mMobile decides whether the old number is shown or the screen switches to
 * first-time wording. The check-code button checks the number, sends action 1904, and locks itself
 * and the number field. A successful 1904 response starts TimeRunningThread, which posts a tick
 * each second to TimeRunningHandler on the main thread; the handler counts the button text down
 * and finally unlocks both views. Saving checks number and code, sends MODIFY_MOBILE, and on
 * success stores the returned data in MineActivity.mMobile and stops the countdown.
 */
package com.norronix.activity.mine.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norronix.activity.CommonActivity;
import com.norronix.activity.mine.MineActivity;
import com.norronix.jobhunting_xiangyang.R;
import com.norronix.net.AccountAsyncTask;
import com.norronix.net.AccountNetService;
import com.norronix.net.UserAsyncTask;
import com.norronix.util.ProgressDialogUtil;
import com.norronix.util.StringUtil;
import com.norronix.util.VerifyTool;
import com.http.request.BaseRequest;
import com.http.response.ViewCommonResponse;
import com.widget.TitleBar;

/**
 * 修改电话
 */
public class ModifyMobileActivity extends CommonActivity implements View.OnClickListener {

    /**
     * Length of the resend countdown in one-second ticks, so 120 keeps the check-code button
     * locked for about two minutes.
     */
    private  final static int DEFAULT_MAX_PERIOD = 120;
    /**标题*/
    private TitleBar titleBar;
    /** 旧电话显示的父布局 */
    private LinearLayout mOldMobileLayout;
    /** 中间的分割线 */
    private TextView mMiddleLine;
    /** 旧电话的显示 */
    private TextView mOldMobileTv;
    /** 新电话的标签 */
    private TextView mNewMobileLabel;
    /** 新电话的输入 */
    private EditText mNewMobileEt;
    /** 验证码的获取 */
    private Button mCheckCodeBtn;
    /** 验证码的输入 */
    private EditText mCheckCodeEt;
    /**当前倒数的剩余时间*/
    private int currentRunTime;
    /**
     * Created in initData on the main thread, so its messages run there and may change views.
     */
    private TimeRunningHandler handler;
    /**是否正在跑表**/
    private boolean isTimeRunning;
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_mobile);
        initView();
        initData();
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.modity_mobile_titlebar);
        mOldMobileLayout = (LinearLayout) findViewById(R.id.old_mobile_layout);
        mMiddleLine = (TextView) findViewById(R.id.tv_modify_mobile_middle_line);
        mOldMobileTv = (TextView) findViewById(R.id.tv_old_mobile);
        mNewMobileLabel = (TextView) findViewById(R.id.new_mobile_label);
        mNewMobileEt = (EditText) findViewById(R.id.tv_new_mobile);
        mCheckCodeBtn = (Button) findViewById(R.id.btn_check_code);
        mCheckCodeEt = (EditText) findViewById(R.id.tv_check_code);

        titleBar.setWidgetClick(this);
        mCheckCodeBtn.setOnClickListener(this);
    }

    private void initData() {
        if(StringUtil.isNotEmpty(MineActivity.mMobile)){
            mOldMobileTv.setText(MineActivity.mMobile);
        }else{
            mOldMobileLayout.setVisibility(View.GONE);
            mMiddleLine.setVisibility(View.GONE);
            mNewMobileLabel.setText(R.string.set_mobile_label);
            mNewMobileEt.setHint(R.string.input_mobile_hint);
        }
        // Starts the counter at the full period; the 1904 success branch resets it again before
        // each countdown.
        currentRunTime = DEFAULT_MAX_PERIOD;
        handler = new TimeRunningHandler();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.titlebar_leftbutton://返回按钮
            onBackPressed();
            break;
        case R.id.titlebar_rightbutton://保存按钮，提交
            String newMobile = mNewMobileEt.getEditableText().toString();
            String checkCode = mCheckCodeEt.getEditableText().toString();
 
            // validMobile shows its own toast on failure, so nothing more is needed here when it
            // returns false.
            if(validMobile(newMobile)){
                if(!StringUtil.isNotEmpty(checkCode)){
                    showToast(getString(R.string.register_code_hint));
                }else{
                    modifyMobile(newMobile, checkCode);
                }
            }
            break;
        case R.id.btn_check_code://获取验证码
            String mobile = mNewMobileEt.getEditableText().toString();
            // The countdown loop runs only while this flag is true; a successful save sets it
            // false to end the countdown early.
            isTimeRunning = true;
            if(validMobile(mobile)){
                requestChcekCode(mobile);
                // The button and number field stay locked until refresh reports a failed 1904
                // request or the countdown ends.
                mCheckCodeBtn.setClickable(false);//不能够再次点击
                mNewMobileEt.setEnabled(false);
            }
            break;
        default:
            break;
        }
    }

    /**请求发送验证码，Action 1904*/
    private void requestChcekCode(String mobile) {
        ProgressDialogUtil.show(this, "", getString(R.string.vaild_message_sending), true, false);
        BaseRequest postRequest = new BaseRequest();
        // This request is built directly rather than through createPIDRequest, with its parameters
        // set by name and its action fixed at 1904, which refresh matches.
        postRequest.setParam("cellphone", mobile);
        postRequest.setParam("functionNo", "3");
        postRequest.setAction(1904);
        // The code request goes through UserAsyncTask, while the save request goes through
        // AccountAsyncTask.
        new UserAsyncTask(this).execute(postRequest);
    }

    /**
     * Returns true only for a non-empty number that VerifyTool.verifyPhone accepts. For empty
     * input, the toast asks for a new number when an old one is cached, and for a number
     * otherwise.
     */
    private boolean validMobile(String mobile) {
        boolean isValid = false;
        if(!StringUtil.isNotEmpty(mobile)){
            
            if(StringUtil.isNotEmpty(MineActivity.mMobile)){
                showToast(getString(R.string.new_mobile_hint));
            }else{
                showToast(getString(R.string.input_mobile_hint));
            }
            return isValid;
        }
        
        if(!VerifyTool.verifyPhone(mobile)){
            showToast(getString(R.string.input_mobile_error_message));
        }else isValid = true;
        return isValid;
    }

    private void modifyMobile(String mobile, String checkCode) {
        ProgressDialogUtil.show(this, "", getString(R.string.mobile_saving_message), true, true);
        BaseRequest postRequest = createPIDRequest(AccountNetService.MODIFY_MOBILE);
        postRequest.add("newPhone", mobile);
        postRequest.add("validCode", checkCode);
        new AccountAsyncTask(this).execute(postRequest);    
    }
    
    @Override
    public void refresh(ViewCommonResponse viewCommonResponse) {
        super.refresh(viewCommonResponse);
        ProgressDialogUtil.close();
        if(viewCommonResponse.getHttpCode() == 200){
            int action = viewCommonResponse.getAction();
            switch (action) {
            case AccountNetService.MODIFY_MOBILE:
                if(viewCommonResponse.getMsgCode()==10200){
                    // Clearing the flag makes a running TimeRunningThread leave its loop at its
                    // next check and send the final unlock message.
                    isTimeRunning = false;//停止跑表
                    showToast(getString(R.string.save_mobile_success));
                    MineActivity.mMobile = (String) viewCommonResponse.getData();
                    onBackPressed();
                }else{
                    showToast(viewCommonResponse.getMessage());
                }
                break;
            case 1904:
                /**获取验证码的结果*/
                if(viewCommonResponse.getMsgCode() == 10200){
                    //倒计时结束后将按钮设置为可点
                    currentRunTime = DEFAULT_MAX_PERIOD;
                    // A new thread starts for each successful request. Because the counter was
                    // just reset, a repeat request counts down from 120 again.
                    new TimeRunningThread().start();
                }else{//失败的话要将按钮设置为可点
                    // A failed code request unlocks both views at once, so the number can be
                    // corrected and the code requested again.
                    mCheckCodeBtn.setClickable(true);
                    mNewMobileEt.setEnabled(true);
                }
                
                // The server message is shown whether the code request succeeded or failed.
                showToast(viewCommonResponse.getMessage());
                break;
            default:
                break;
            }
        }else if(viewCommonResponse.getAction() == 1904){
            // No code was sent, so the button and number field are unlocked at once.
            mCheckCodeBtn.setClickable(true);
            mNewMobileEt.setEnabled(true);
        }
    }
    @SuppressLint("HandlerLeak")
    class TimeRunningHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
            case 1:
                // Shows the value before decrementing it. At 120 the first tick reads 剩120秒 and
                // leaves 119, so the last tick reads 剩1秒 and leaves 0.
                mCheckCodeBtn.setText(("剩" + currentRunTime--  + "秒"));
                break;

            case 2:
                mCheckCodeBtn.setClickable(true);//按钮可点击
                mNewMobileEt.setEnabled(true);
                mCheckCodeBtn.setText("重新获取");
                break;

            }
        }
    }
    /**
     * 倒计时线程
     */
    class TimeRunningThread extends Thread {

        @Override
        public void run() {
            // Sleeps a second before each tick message. The loop ends once the handler has counted
            // down to 0 or a save has cleared the flag, and the unlock message is sent either way.
            while (isTimeRunning && currentRunTime > 0) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e1) {
                    // An interrupted sleep is only logged; the tick is still sent and the loop
                    // goes on.
                    e1.printStackTrace();
                }
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }
            Message msg = new Message();
            msg.what = 2;
            handler.sendMessage(msg);
        }
    }

}

/*
 * Shows a modal consent dialog on first launch. showIfFirstLaunch shows it only while the "first"
 * flag in the "LuckyPrivacy" preferences is missing or true. onCreate inflates the layout, blocks
 * dismissal, builds the message text and attaches the agree and disagree handlers, and show()
 * applies the policy text again each time it runs. Agreeing stores first=false, so later calls to
 * showIfFirstLaunch return false. Disagreeing leaves the flag as it was, so the dialog appears
 * again on the next check. Both buttons notify the listener and then dismiss the dialog.
 */
package telbetix.youquge.reader.mine;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import telbetix.youquge.reader.common.PrivacyActivity;

import com.bytedance.sdk.openadsdk.R;

public class PrivacyDialog extends Dialog {
    private TextView messageView;
    private ImageView disagreeView, agreeView;
    /**
     * The listener is set in the constructor, and both button handlers call it without a null
     * check, so it must be non-null.
     */
    public PrivacyDialogListener listener;

    public PrivacyDialog(final Context context, final PrivacyDialogListener listener) {
        // The second argument is the dialog's theme resource.
        super(context, 2131755249);
        this.listener = listener;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427395);
        //此处就是重要代码 点击背景不会消失
        setCanceledOnTouchOutside(false);
        // setCancelable(false) also blocks the back key, so the user can leave only through one of
        // the two buttons.
        setCancelable(false);
        initViews();
        // This replaces the text that initViews just set, so the user sees the text built in
        // showPolicyText.
        showPolicyText();
        setListeners();
    }

    @Override
    public void show() {
        super.show();
        // super.show() runs onCreate on the first display, so messageView has already been found
        // when the text is applied again here.
        showPolicyText();
    }

    /**
     * 设置监听
     */
    private void setListeners() {
        agreeView.setOnClickListener(this::onAgreeClick);
        disagreeView.setOnClickListener(this::onDisagreeClick);
    }

    /**
     * 初始化控件
     **/
    private void initViews() {
        disagreeView = findViewById(2131231071);
        agreeView = findViewById(2131231364);
        // The message view's id comes from the imported R class rather than the app's own ids, so
        // the layout must use that id.
        messageView = findViewById(R.id.message);
        //设置内容
        SpannableStringBuilder style = new SpannableStringBuilder();
        final String message = "请您先阅读并了解《用户协议》和《隐私政策》我们将严格按照上述协议为您提供服务，保护您的信息安全，点击“同意”即表示您已阅读并同意全部条款，可以继续使用我们的产品和服务。";
        style.append(message);

        ClickableSpan userProtocol = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PrivacyActivity.start(getContext(), 1);

            }
        };
        ClickableSpan privacyPolicy = new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                PrivacyActivity.start(getContext(), 0);

            }
        };

        // The offsets are fixed character indices into message. "请您先阅读并了解" is 8 characters long,
        // so 《 sits at index 8 and 用户协议 covers 9 to 12, with the end index 13 exclusive. 隐私政策
        // likewise covers 16 to 19. Any change to the string shifts these titles.
        style.setSpan(userProtocol, 9, 9 + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //设置部分文字点击事件
        style.setSpan(privacyPolicy, 16, 16 + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageView.setText(style);

        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#7A46FF"));
        // Two separate colour span instances are needed, because setting a span object that is
        // already attached moves it instead of adding a second copy.
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#7A46FF")), 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //设置部分文字颜色
        style.setSpan(foregroundColorSpan1, 16, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //配置给TextView
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        // The text is set again so that it carries the colour spans. LinkMovementMethod is what
        // makes the ClickableSpans respond to taps.
        messageView.setText(style);
    }

    /**
     * Writes the flag with apply(), which saves in the background, to the same file and key that
     * showIfFirstLaunch reads. It then notifies the listener before dismissing.
     */
    private void onAgreeClick(final View view) {
        // 记录一下第一次弹出隐私政策框
        getContext().getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("first", false)
                .apply();
        listener.onAgree();
        dismiss();
    }

    private void onDisagreeClick(final View view) {
        listener.onDisagree();
        dismiss();
    }

    /**
     * 显示隐私政策文本
     **/
    private void showPolicyText() {
        SpannableStringBuilder style = new SpannableStringBuilder();
        //设置点击显示内容
        final String intro = "  请你务必审慎阅读、充分理解”服务协议“和”隐私政策“各条款，包括但不限于：为了更好的想你提供服务，我们需要收集你的设备标识、操作日志等信息用于分析、优化应用性能。\n";
        final String protocolNotice = "  你可阅读完整的《用户协议》和《隐私政策》理解详细信息。如果你同意，请点击下面的按钮开始接受我们的服务";
        style.append(intro + protocolNotice);
        ClickableSpan userProtocol = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PrivacyActivity.start(getContext(), 1);

            }

            @Override
            public void updateDrawState(@NonNull final TextPaint ds) {
                // This overrides the default link look: it sets a fixed colour, removes the
                // underline and drops any shadow.
                ds.setColor(Color.parseColor("#529CF3"));
                //设置是否显示下划线，true显示，false不显示
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };
        ClickableSpan privacyPolicy = new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                PrivacyActivity.start(getContext(), 0);

            }

            @Override
            public void updateDrawState(@NonNull final TextPaint ds) {
                ds.setColor(Color.parseColor("#529CF3"));
                //设置是否显示下划线，true显示，false不显示
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };
        // These offsets index into intro + protocolNotice, so they count every character of intro,
        // including its two leading spaces and the trailing newline. Editing either string moves
        // the text the links cover.
        style.setSpan(userProtocol, 94, 94 + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //设置部分文字点击事件
        style.setSpan(privacyPolicy, 101, 101 + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //配置给TextView
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        messageView.setText(style);
    }


    /**
     * 首次启动时显示隐私弹框
     *
     * @return 是否显示了弹框
     */
    public static boolean showIfFirstLaunch(final Context context, final PrivacyDialogListener listener) {
        // A missing key defaults to true, so a fresh install shows the dialog.
        SharedPreferences sp = context.getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE);
        final boolean first = sp.getBoolean("first", true);
        if (first) {
            // Returns true as soon as the dialog is shown. The user's choice arrives later through
            // the listener.
            new PrivacyDialog(context, listener).show();
            return true;
        }
        return false;
    }

    public interface PrivacyDialogListener {

        void onAgree();

        void onDisagree();
    }


}

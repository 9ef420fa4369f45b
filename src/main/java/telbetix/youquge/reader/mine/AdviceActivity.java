/*
 * Collects a feedback description and a contact number, and when either one is non-blank it shows
 * a confirmation toast and closes the screen. The shown code does not send or store the input
 * anywhere. The view fields are filled by AdviceActivity_ViewBinding, which also routes taps on
 * the submit view to onViewClick.
 */
package telbetix.youquge.reader.mine;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import telbetix.youquge.reader.ad.AdActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class AdviceActivity extends AdActivity {

    @BindView(2131231283)
    QMUITopBarLayout topBar;
    @BindView(2131230900)
    EditText editDes;
    @BindView(2131230901)
    EditText editPhone;
    @BindView(2131231169)
    RadioGroup rgAdvice;
    @BindView(2131231163)
    RadioButton rbAdviceCheck;
    @BindView(2131231164)
    RadioButton rbQuestionCheck;


    @OnClick(2131230819)
    public void onViewClick(View view) {
        // The only case is the bound submit id, so any other id passes through without effect.
        switch (view.getId()) {
            case 2131230819:
                String advice = editDes.getText().toString();
                String phone = editPhone.getText().toString();
                // The warning appears only when both fields are blank after trimming. For example,
                // a description of "  " with a phone of "123" counts as filled and is accepted.
                if (advice.trim().isEmpty() && phone.trim().isEmpty())
                    Toast.makeText(context, "未输入反馈建议及联系方式", Toast.LENGTH_SHORT).show();
                else {
                    Toast.makeText(context, "反馈已提交", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return 2131427358;
    }

    @Override
    protected void initView() {
        topBar.setTitle("意见反馈").setTextColor(Color.WHITE);
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        // When the group's selection changes, this re-checks the button whose id matches, either
        // rbAdviceCheck or rbQuestionCheck; an id that matches neither is ignored.
        rgAdvice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case 2131231163:
                        rbAdviceCheck.setChecked(true);
                        break;
                    case 2131231164:
                        rbQuestionCheck.setChecked(true);
                        break;
                }
            }
        });
    }


    private void onBackClick(View view) {
        finish();
    }
}

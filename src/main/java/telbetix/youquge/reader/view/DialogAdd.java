/*
 * A dialog with two buttons that reports the choice, 0 or 1, to an OptionListener after closing
 * itself.
 */
package telbetix.youquge.reader.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import telbetix.youquge.reader.R;

/**
 * Shown for a right answer: option 0 leaves the game, option 1 goes on to the next question.
 */
public class DialogAdd extends Dialog {
    private OptionListener optionListener;

    public DialogAdd(Context context) {
        super(context);
    }

    public void setOptionListener(OptionListener optionListener) {
        this.optionListener = optionListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add);
        // btn_quit sends 0 and btn_continue sends 1.
        findViewById(R.id.btn_quit).setOnClickListener(v -> select(0));
        findViewById(R.id.btn_continue).setOnClickListener(v -> select(1));
    }

    private void select(int option) {
        // Dismissing before the callback lets the listener open another dialog without this one
        // still showing.
        dismiss();
        // With no listener set, a tap only closes the dialog.
        if (optionListener != null) {
            optionListener.onOptionSelected(option);
        }
    }

    public interface OptionListener {
        void onOptionSelected(int option);
    }
}

/*
 * Base for player option dialogs: a full-width window 45% of the screen tall that holds a title
 * and a list. onCreate sizes the window, adds the inflated ps_controller_dialog content and
 * exposes its title and list to subclasses through nameText and listView. Subclasses must call
 * super.onCreate before touching those views. A tap on the content or outside the window cancels
 * the dialog.
 */
package cn.prisarex.inmi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import com.prisarex.player.toast.ScreenUtil;

public class PlayerBaseDialog extends Dialog {

    protected ListView listView;
    protected TextView nameText;

    public PlayerBaseDialog(Context context) {
        super(context, R.style.Dialog_Fullscreen);
        // Only this constructor computes the size; the other constructors leave width and height
        // at 0. A 1080 by 1920 screen, for example, gives 1080 by 864.
        width = (int) ScreenUtil.getScreenWidth(context);
        height = (int) (ScreenUtil.getScreenHeight(context) * 0.45f);
    }

    public PlayerBaseDialog(Context context, int theme) {
        super(context, theme);
    }

    public PlayerBaseDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private int width;
    private int height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    private void setupViews() {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        setWindowSize(width, height);
        addContentView(createContentView(), params);
        setCanceledOnTouchOutside(true);
    }

    private View createContentView() {
        LinearLayout contentView = (LinearLayout) LayoutInflater.
                from(getContext()).inflate(R.layout.ps_controller_dialog, null);
        nameText = (TextView) contentView.findViewById(R.id.name);
        listView = (ListView) contentView.findViewById(R.id.listView_ps_dialog);
        // Any tap on the content root cancels the dialog, the same as a touch outside it.
        contentView.setOnClickListener(new PlayerBaseClickListener(this));
        return contentView;
    }

    /**
     * Public, so the size can be changed after creation; each call rewrites the window attributes,
     * including the animation style and dimAmount.
     */
    public void setWindowSize(int width, int height) {
        Window window = getWindow();
        window.setWindowAnimations(R.style.menu_dialog_Animation);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.85f;
        lp.y = height;
        lp.width = width;
        lp.height = height;
        window.setAttributes(lp);
    }


}

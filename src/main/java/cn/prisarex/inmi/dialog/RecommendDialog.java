/*
 * Floating panel that shows a grid of RecommendBean items at a place on screen chosen by the
 * caller. The five-argument constructor stores the panel's width, height, horizontal center and
 * top offset. onCreate applies them to the window, adds the content, then fills the grid, using
 * items held in pendingItems if they arrived before the grid existed. Grid taps report their
 * position to an ItemSelectListener. Taps on the touch_outside view dismiss the panel and then
 * reach an optional outside listener.
 */
package cn.prisarex.inmi.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.adapter.RecommendDialogAdapter;
import cn.prisarex.inmi.bean.RecommendBean;

import java.util.ArrayList;

public class RecommendDialog extends AlertDialog {

    //window窗口大小
    private int width;
    private int height;

    //窗口y坐标
    private int offsetY;
    //窗口中点的x坐标
    private int centerX;

    public RecommendDialog(Context context) {
        super(context);
    }

    public RecommendDialog(Context context, int theme) {
        super(context, theme);
    }

    protected RecommendDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * centercix is the x of the panel's horizontal center; setPosition turns it into the left
     * edge.
     */
    public RecommendDialog(Context context, int width, int height, int centercix, int offsetY) {
        super(context, R.style.Dialog_Transparent_Panel);
        this.centerX = centercix;
        this.offsetY = offsetY;
        this.width = width;
        this.height = height;
    }

    private Window window;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // window must be set before layoutContent, because setPosition reads its attributes.
        window = getWindow();
        window.setWindowAnimations(R.style.dialog_Animation_up_down);
        layoutContent();
        // Applies items given before creation, now that buildContentView has created the grid.
        if (pendingItems != null) {
            setRecommendations(pendingItems);
        }
        setCanceledOnTouchOutside(true);
    }

    private GridView gridView;
    private View outsideView;
    private ArrayList<RecommendBean> pendingItems;

    private View buildContentView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.recommend_dialog_view, null);
        gridView = (GridView) v.findViewById(R.id.metoo_recommend_gridview);
        outsideView = v.findViewById(R.id.touch_outside);
        final View.OnClickListener dismissListener = new RecommendOutsideClickListener(this);
        // Dismisses first, then forwards the same view to the outside listener when one is set.
        outsideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissListener.onClick(view);
                if (outsideClickListener != null) {
                    outsideClickListener.onClick(view);
                }
            }
        });
        return v;
    }

    /**
     * 设置推荐数据
     *
     * @param items
     */
    public void setRecommendations(ArrayList<RecommendBean> items) {
        // Before onCreate there is no grid, so the items are stored and applied later; a second
        // call before creation replaces them.
        if (gridView == null) {
            pendingItems = items;
            return;
        }
        // Each call installs a new adapter and click listener, replacing the previous ones.
        RecommendDialogAdapter adapter = new RecommendDialogAdapter(getContext());
        adapter.setItems(items);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new RecommendItemClickListener(this));
    }


    private void layoutContent() {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT);

        //调整window大小和位置
        setPosition(width, height, centerX, offsetY);
        addContentView(buildContentView(), params);
    }

    /**
     * With TOP|LEFT gravity, x and y are the window's top-left corner, and x centers the window on
     * centerX; width 400 and centerX 540, for example, give x = 340. width / 2 is integer
     * division, so an odd width rounds down. Needs window, which is set only in onCreate.
     */
    public void setPosition(int width, int height, int centerX, int offsetY) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        params.height = height;
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = centerX - width / 2;
        params.y = offsetY;
        window.setAttributes(params);
    }

    ItemSelectListener itemListener;

    public void setItemSelectListener(ItemSelectListener itemListener) {
        this.itemListener = itemListener;
    }

    private View.OnClickListener outsideClickListener;

    public void setOutsideClickListener(View.OnClickListener outsideClickListener) {
        this.outsideClickListener = outsideClickListener;
    }

    public interface ItemSelectListener {
        public void onItemSelected(int position);
    }

}

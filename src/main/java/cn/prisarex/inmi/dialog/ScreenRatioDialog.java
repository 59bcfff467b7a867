/*
 * Offers five fixed screen ratio choices in the player dialog frame and reports the chosen scale
 * mode to a listener. The constructor fills the choice list, while onCreate attaches the adapter
 * and click handling, so the list appears only once the dialog is created. A tap closes the dialog
 * before the listener is notified.
 */
package cn.prisarex.inmi.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.prisarex.player.model.ScreenRatioBean;

import cn.prisarex.inmi.adapter.ScreenRatioAdapter;
import cn.prisarex.protocol.constant.ScaleMode;

import java.util.ArrayList;
import java.util.List;

public class ScreenRatioDialog extends PlayerBaseDialog implements AdapterView.OnItemClickListener {
    private ScreenRatioListener listener;
    private List<ScreenRatioBean> ratios;
    private ScreenRatioAdapter adapter;

    public void setRatioListener(ScreenRatioListener listener) {
        this.listener = listener;
    }

    public ScreenRatioDialog(Context context) {
        super(context);
        setupViews();
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        createContentView();
    }

    private void setupViews() {
        // The null check keeps an existing list. Entries are appended, and the constructor calls
        // this once, giving five entries in the order shown.
        if (ratios == null) {
            ratios = new ArrayList<ScreenRatioBean>();
        }
        ScreenRatioBean ratio = new ScreenRatioBean();
        ratio.setRatioName("1:1");
        ratio.setRatioValue(ScaleMode.NORMAL);
        ratios.add(ratio);

        ratio = new ScreenRatioBean();
        ratio.setRatioName("全屏");
        ratio.setRatioValue(ScaleMode.FULLSTRETCH);
        ratios.add(ratio);

        ratio = new ScreenRatioBean();
        ratio.setRatioName("16:9");
        ratio.setRatioValue(ScaleMode.RATIO16_9);
        ratios.add(ratio);

        ratio = new ScreenRatioBean();
        ratio.setRatioName("4:3");
        ratio.setRatioValue(ScaleMode.RATIO4_3);
        ratios.add(ratio);
        ratio = new ScreenRatioBean();

        ratio.setRatioName("等比全屏");
        ratio.setRatioValue(ScaleMode.NORMAL_NOSCALEUP);
        ratios.add(ratio);
    }

    private void createContentView() {
        nameText.setText("比例");
        adapter = new ScreenRatioAdapter(getContext());
        adapter.setItems(ratios);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    public void selectRatio(ScreenRatioBean ratio) {
        if (ratio != null) {
            // The ratio is found through the bean's equals. A result of -1 leaves the checked row
            // unchanged.
            int index = ratios.indexOf(ratio);
            if (index != -1) {
                listView.setItemChecked(index, true);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ScreenRatioBean ratio = adapter.getItem(position);
        // Without a listener a tap does nothing, not even dismiss. With one, the dialog closes
        // first and then the listener receives the ratio.
        if (listener != null && ratio != null) {
            dismiss();
            listener.onRatioSelected(ratio);
        }

    }

    public interface ScreenRatioListener {
        public void onRatioSelected(ScreenRatioBean ratio);

    }
}

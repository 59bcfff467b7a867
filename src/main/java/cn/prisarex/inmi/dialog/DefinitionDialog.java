/*
 * Lists PlayerDefinitionBean choices in the list built by PlayerBaseDialog and reports a tap to a
 * DefinitionSelectListener. onCreate lets the base class create nameText and listView first, then
 * sets the title and attaches a PlayerDefinitionAdapter. setDefinitions and setSelectedDefinition
 * therefore work only after the dialog has been created. A tap hands the item to the listener and
 * dismisses the dialog.
 */
package cn.prisarex.inmi.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.prisarex.inmi.adapter.PlayerDefinitionAdapter;
import com.prisarex.player.model.PlayerDefinitionBean;

import java.util.List;

public class DefinitionDialog extends PlayerBaseDialog implements AdapterView.OnItemClickListener {

    /**
     * Kept only so setSelectedDefinition can look up positions; it is replaced only by a non-empty
     * list.
     */
    private List<PlayerDefinitionBean> definitions;
    private PlayerDefinitionAdapter adapter;
    private DefinitionSelectListener selectListener;

    public void setSelectListener(DefinitionSelectListener definitionSelectListener) {
        this.selectListener = definitionSelectListener;
    }

    public DefinitionDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first, because the base onCreate creates the listView and nameText that
        // setupViews uses.
        super.onCreate(savedInstanceState);
        setupViews();
    }

    public void setDefinitions(List<PlayerDefinitionBean> definitions) {
        // A null or empty list is ignored, so the previous items stay shown.
        if (definitions != null && definitions.size() > 0) {
            this.definitions = definitions;
            adapter.setItems(definitions);
        }
    }

    public void setSelectedDefinition(PlayerDefinitionBean definitionBean) {
        if (definitionBean != null && definitions != null && definitions.size() > 0) {
            // indexOf matches by equals. With [A, B, C] and B, row 1 is checked; an item not in
            // the list gives -1 and nothing changes.
            int position = definitions.indexOf(definitionBean);
            if (position != -1) {
                listView.setItemChecked(position, true);
            }
        }
    }

    /**
     * Private, so it does not override the base class's private setupViews; each class's onCreate
     * calls its own.
     */
    private void setupViews() {
        nameText.setText("清晰度");
        adapter = new PlayerDefinitionAdapter(getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PlayerDefinitionBean definitionBean = adapter.getItem(position);
        // Without a listener or an item, the tap does nothing and the dialog stays open.
        if (selectListener != null && definitionBean != null) {
            selectListener.onDefinitionSelected(definitionBean);
            dismiss();
        }
    }

    public interface DefinitionSelectListener {
        public void onDefinitionSelected(PlayerDefinitionBean definitionBean);
    }
}

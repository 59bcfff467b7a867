/*
 * Edits a user's tag list with two grids: one offers every available tag, the other shows the
 * chosen tags, seeded from the string passed in by the caller. Tapping an offered tag appends it
 * unless it is already chosen or five are chosen, and tapping a chosen tag removes it. Submitting
 * joins the chosen tag ids and sends them as the "tags" extended field, with TagsSaveCallback
 * receiving the joined string.
 */
package cn.prisarex.inmi.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.activity.UiHelpers.TagHelper;
import cn.prisarex.inmi.adapter.TagListAdapter;
import cn.prisarex.inmi.test.api.UserApi2;
import cn.prisarex.inmi.widget.TitleBar;

import java.util.List;

public class UserInfoTagsActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener
{


    private GridView addGridView;
    private GridView selectedGridView;
    private TagListAdapter addAdapter;
    private TagListAdapter selectedAdapter;
    private View emptyView;

    /**
     * Started for a result, so the caller's requestCode identifies the reply. tags is the current
     * tag string, stored under "content" and parsed by TagHelper in initViews.
     */
    public static void start(Activity activity, String tags, int requestCode)
    {
        Intent intent = new Intent(activity, UserInfoTagsActivity.class);
        intent.putExtra("content", tags);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_tags);
        initTitleBar();
        initViews();
    }

    private void initTitleBar() {
        TitleBar titleBar = new TitleBar(this);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(titleBar);
        }
        titleBar.setTitle("标签");
        titleBar.setItem(R.id.Back, (String) null).setOnClickListener(this);
        titleBar.setItem(R.id.Next, "提交").setOnClickListener(this);
    }

    private void initViews()
    {
        addGridView = (GridView) findViewById(R.id.gridView_add);
        addAdapter = new TagListAdapter(this,
                TagHelper.getTags(this), TagListAdapter.TagMode.ADD);
        addGridView.setAdapter(addAdapter);
        addGridView.setOnItemClickListener(this);
        String passbackTags = getIntent()
                .getStringExtra("content");
        List<TagListAdapter.TagItem> selectedTags = TagHelper.parseTags(this,
                passbackTags);
        selectedGridView = (GridView) findViewById(R.id.gridView_delete);
        selectedAdapter = new TagListAdapter(this, selectedTags,
                TagListAdapter.TagMode.DELETE);
        selectedGridView.setAdapter(selectedAdapter);
        selectedGridView.setOnItemClickListener(this);
        // The empty view shows while no tag is chosen.
        emptyView = findViewById(android.R.id.empty);
        selectedGridView.setEmptyView(emptyView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Back:
                finish();
                break;
            case R.id.Next:
                submitTags();
                break;
            default:
                break;
        }
    }

    private void submitTags() {
        String tags = TagHelper
                .joinTagIds(selectedAdapter);
        new UserApi2().updateExtendField("tags",
                tags, new TagsSaveCallback(this, tags));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Both grids share this listener, so the grid's id decides whether a tap adds or removes.
        switch (parent.getId()) {
            case R.id.gridView_add:
                TagListAdapter.TagItem selected = (TagListAdapter.TagItem) parent
                        .getItemAtPosition(pos);
                // Five tags is the cap: with five chosen, the count check fails and the tap is
                // ignored. A tap on an already chosen tag is ignored as well.
                if (selectedAdapter.getCount() < 5
                        && !isTagSelected(selected)) {
                    selectedAdapter.addTag(selected);
                }
                break;
            case R.id.gridView_delete:
                // pos indexes the chosen-tags adapter directly.
                selectedAdapter.removeTag(pos);
                break;
            default:
                break;
        }
    }

    /**
     * Relies on the list's contains, so equality is whatever TagItem.equals defines.
     */
    private boolean isTagSelected(TagListAdapter.TagItem tag) {
        return selectedAdapter.getTags().contains(tag);
    }
}

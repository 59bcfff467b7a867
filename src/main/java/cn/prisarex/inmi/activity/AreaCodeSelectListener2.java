/*
 * Same handling as AreaCodeSelectListener, for UserReplaceMobileSecondActivity: the tapped
 * CountryCode sets that screen's label and its "+"-prefixed areaCode, then the popup closes.
 */
package cn.prisarex.inmi.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.prisarex.inmi.test.MockDataFactory;

class AreaCodeSelectListener2
	implements AdapterView.OnItemClickListener {

    AreaCodeSelectListener2(UserReplaceMobileSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes the list's adapter holds CountryCode items.
        MockDataFactory.CountryCode countryCode = (MockDataFactory.CountryCode)parent.getItemAtPosition(position);
        activity.areaCodeView.setText((new StringBuilder(String.valueOf(countryCode.name))).append("(+").append(countryCode.code).append(")").toString());
        // Code 44 gives "+44"; the name is kept only in the label above.
        activity.areaCode = (new StringBuilder("+")).append(countryCode.code).toString();
        UiHelpers.PopupHelper.dismissPopup();
    }

    final UserReplaceMobileSecondActivity activity;
}

/*
 * Response handler that loadSites hands to requestSites. It stores the raw site list text in the
 * application's sites file.
 */
package cn.prisarex.inmi.test.api;

import cn.prisarex.inmi.InMiApplication;
import cn.prisarex.inmi.AppContext;
import cn.prisarex.inmi.bean.Package;
import cn.prisarex.inmi.util.FileUtils;

import org.apache.http.Header;

class SiteCallback extends JsonResponseHandler<Package> {
    final SiteRulesManager outer;

    SiteCallback(SiteRulesManager rules) {
        super();
        outer = rules;
    }

    /**
     * Failures do nothing, so any previously written sites file stays as it was.
     */
    @Override
    public void onFailure(int statusCode, String responseString) {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString, Package response) {
        // Keeps the raw site list when the server answered with status 200.
        if (response.is200()) {
            // The whole response string is written, not just the parsed Package, so the file keeps
            // the server's exact JSON.
            FileUtils.writeString(AppContext.getContext(), InMiApplication.sitesFile, responseString);
        }
    }
}

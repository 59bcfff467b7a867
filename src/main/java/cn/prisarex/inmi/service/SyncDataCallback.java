/*
 * Handles the config sync reply. A body that SiteRulesManager accepts is written to the app's
 * config file and followed by a video list sync. The service stops itself after any success or
 * failure.
 */
package cn.prisarex.inmi.service;

import cn.prisarex.inmi.InMiApplication;
import cn.prisarex.inmi.test.api.JsonResponseHandler;
import cn.prisarex.inmi.test.api.SiteRulesManager;
import cn.prisarex.inmi.util.FileUtils;

import com.google.gson.JsonElement;

import org.apache.http.Header;

class SyncDataCallback extends JsonResponseHandler<JsonElement> {
    final SyncUserService userService;
    private final SiteRulesManager validator;

    SyncDataCallback(SyncUserService userService, SiteRulesManager validator) {
        this.userService = userService;
        this.validator = validator;
    }

    @Override
    public void onFailure(int statusCode, String responseBody) {
        userService.stopSelf();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content, JsonElement response) {
        // A rejected config is neither written nor followed by syncVideoList, but the service
        // still stops.
        if(validator.parseConfig(content)) {
            FileUtils.writeFile(userService.getBaseContext(), InMiApplication.CONFIG_FILE_NAME, content);
            userService.syncVideoList();
        }
        userService.stopSelf();
    }
}

/*
 * A Gson TypeToken that carries List<Result.Link>, so BrowserUtils can parse the link JSON array
 * into a typed list.
 */
package cn.prisarex.inmi.videobrowser;

import cn.prisarex.inmi.videobrowser.bean.Result;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class LinkListToken extends TypeToken<List<Result.Link>> {
}

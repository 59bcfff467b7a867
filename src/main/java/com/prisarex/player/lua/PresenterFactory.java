/*
 * Maps a video type to a new presenter: vod, web, live and control each get their own class, and
 * any other value yields null.
 */
package com.prisarex.player.lua;

import com.prisarex.player.model.VideoTypeEnum;
import com.prisarex.player.presenter.PlayerPresenter;

public class PresenterFactory {
    public static PlayerPresenter createPresenter(VideoTypeEnum vtype) {

        PlayerPresenter controller=null;
        // A null vtype throws NullPointerException when the switch reads it.
        switch (vtype)
        {
            case vod:
            {
                controller=new PlayerController();
                break;
            }
            case web:
            {
                controller=new ResolverPresenter();
                break;
            }
            case live:
            {
                controller=new LivePresenter();
                break;
            }

            case control:
            {
                controller=new PlaybackController();
                break;
            }
        }

        return controller;
    }
}

/*
 * Concrete remote-control manager that adds nothing to RemoteControlBasePlayManager beyond its
 * constructor.
 */
package com.prisarex.player.controller.impl;

import android.content.Context;

public class RemoteControlPlayManager extends RemoteControlBasePlayManager {

    public RemoteControlPlayManager(Context context) {
        super(context);
    }

}

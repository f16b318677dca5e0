/*
 * Maps a favorite id from 0 to 3 to a color resource. Any other id leaves the color as 0, and the
 * title slot is always an empty string.
 */
package com.melmeto.mathhandbook.util;

import com.melmeto.mathhandbook.R;

public class FavoriteManager {
    /**
     * @param id
     * @return Object[]，[0]为标题，[1]为背景色资源
     */
    public static Object[] getFavoriteTitle(int id) {
        Object[] o = new Object[2];
        int v = 0;
        // Example: id 2 gives { "", R.color.main_bg2 }.
        switch (id) {
            case 0:
                v = R.color.main_bg4;
                break;
            case 1:
                v = R.color.main_bg5;
                break;
            case 2:
                v = R.color.main_bg2;
                break;
            case 3:
                v = R.color.main_bg1;
                break;
        }

        o[0] = "";
        o[1] = v;

        return o;
    }
}

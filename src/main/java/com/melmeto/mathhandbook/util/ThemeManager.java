/*
 * Holds static flags that tell other screens a page or theme refresh is pending, and applies the
 * stored style to an activity. onActivityCreateSetTheme reads mode and theme through
 * SettingsManager; mode 1 forces Theme10, otherwise the theme number picks a style.
 * Activity.setTheme affects only views inflated afterwards.
 */
package com.melmeto.mathhandbook.util;

import android.app.Activity;

import com.melmeto.mathhandbook.R;

public class ThemeManager {

    public static Boolean isUpdateTheme = false;
    public static Boolean isUpdatePage = false;
    public static int baseThemeNumber = 3;    // 0为无基础色

    /**
     * 选择改变彩色
     *
     * @param activity
     */
    public static void changeToTheme(Activity activity) {
        onActivityCreateSetTheme(activity);
    }

    /**
     * 根据选项状态设置彩色
     * Method onActivityCreateSetTheme:
     *
     * @param activity void
     */
    public static void onActivityCreateSetTheme(Activity activity) {
        SettingsManager settingsManager = new SettingsManager(activity);
        // 模式值为1时使用Theme10
        int modeValue = settingsManager.getSetSelect(2);
        if (1 == modeValue) {
            activity.setTheme(R.style.Theme10);
            return;
        }
        int themeValue = settingsManager.getSetSelect(3);
        if (baseThemeNumber != 0 && themeValue == 0)
            themeValue = baseThemeNumber;
        // With baseThemeNumber 3, a stored 0 yields Theme3, so case 0 is reached only when
        // baseThemeNumber is 0. Unknown values fall to default, which shares case 2's Theme2.
        switch (themeValue) {
            case 0:
                activity.setTheme(R.style.Theme2);
                break;
            case 1:
                activity.setTheme(R.style.Theme1);
                break;
            default:
            case 2:
                activity.setTheme(R.style.Theme2);
                break;
            case 3:
                activity.setTheme(R.style.Theme3);
                break;
            case 4:
                activity.setTheme(R.style.Theme4);
                break;
        }

    }
}

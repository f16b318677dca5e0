/*
 * Stores and reads three settings, each in its own SharedPreferences file whose name is also the
 * key: type 1 is font, 2 is mode and 3 is theme. setSaveType writes the shared saveType field,
 * which getSetSelect, saveSet and saveThread all depend on. saveSet raises ThemeManager's static
 * flags, reapplies the theme to Base.selActivity, and writes the value on a background thread.
 * getSettingsList fills a caller's list with titles and icons, marking the selected row with a
 * theme-dependent icon.
 */
package com.melmeto.mathhandbook.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.melmeto.mathhandbook.R;
import com.melmeto.mathhandbook.activity.Base;
import com.melmeto.mathhandbook.constant.AppConstant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingsManager {

    /**
     * Used only as the Context for getSharedPreferences.
     */
    private Activity mActivity;
    private String saveType;
    private int saveTypeValue;

    public SettingsManager(Activity context) {
        mActivity = context;
    }

    /**
     * 用于保存设置好的属性
     *
     * @param setType
     * @param selectItem
     */
    public void saveSet(int setType, int selectItem) {
        // saveThread takes saveType and saveTypeValue when it starts the thread.
        setSaveType(setType);
        saveTypeValue = selectItem;

        if (setType == 1) {
            ThemeManager.isUpdatePage = true;
        }
        if (setType == 2
                || setType == 3) {
            ThemeManager.isUpdateTheme = true;
            ThemeManager.changeToTheme(Base.selActivity);
        }

        saveThread();
    }

    /**
     * 根据设置类型确定保存用的键名
     *
     * @param setType
     */
    private void setSaveType(int setType) {
        // Types other than 1 to 3 leave saveType as the previous call set it.
        if (setType == 1) {
            saveType = "font";
        } else if (setType == 2) {
            saveType = "mode";
        } else if (setType == 3) {
            saveType = "theme";
        }
    }

    /**
     * 判断保存的属性值
     *
     * @param setType
     * @return
     */
    public int getSetSelect(int setType) {
        setSaveType(setType);
        SharedPreferences sharedPreferences = mActivity.getSharedPreferences(
                saveType, Context.MODE_PRIVATE);
        // Font defaults to -1 for never set, which getSettingsList treats as selecting the second
        // item; mode and theme default to 0.
        if (1 == setType) {
            return sharedPreferences.getInt(saveType, -1);
        } else {
            return sharedPreferences.getInt(saveType, 0);
        }

    }

    /**
     * 存储属性的开线程，防止阻塞
     */
    public void saveThread() {
        // Copies into finals so the thread writes this call's values even if another saveSet
        // changes the fields first.
        final String saveType = this.saveType;
        final int saveTypeValue = this.saveTypeValue;
        new Thread(new Runnable() {

            @Override
            public void run() {
                SharedPreferences sharedPreferences = mActivity
                        .getSharedPreferences(saveType, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt(saveType, saveTypeValue);
                // commit writes synchronously and blocks only this worker thread.
                editor.commit();
            }

        }).start();
    }

    /**
     * 对各属性的设置list
     *
     * @param mList
     * @param setType
     * @param selectedItem
     */
    @SuppressLint("ResourceAsColor")
    public void getSettingsList(List<Map<String, Object>> mList, int setType,
                                int selectedItem) {
        // Refills the caller's list in place, one map per item with keys title and img.
        mList.clear();
        String[] items;
        if (setType == 1) {
            items = AppConstant.FontItem;
        } else if (setType == 2) {
            items = AppConstant.ModeItem;
        } else {
            // Any setType other than 1 or 2 uses the theme item list.
            items = AppConstant.BgItem;
        }

        HashMap<String, Object> map;
        int pic;
        // A stored theme of 0 becomes baseThemeNumber when that is nonzero, as in ThemeManager.
        int themeId = getSetSelect(3);
        if (ThemeManager.baseThemeNumber != 0 && themeId == 0) {
            themeId = ThemeManager.baseThemeNumber;
        }

        for (int i = 0; i < items.length; i++) {
            map = new HashMap<String, Object>();
            map.put("title", items[i]);
            if (selectedItem == i
                    || (setType == 1 && selectedItem == -1 && i == 1))// 未设置字体时默认选中第二项
            {
                // Mode 1 uses settingsItemImg[5], matching ThemeManager's Theme10 override.
                // Otherwise the index is the effective theme, e.g. a stored 0 with baseThemeNumber
                // 3 gives index 3.
                if (getSetSelect(2) == 1)
                {
                    pic = AppConstant.settingsItemImg[5];
                } else {
                    pic = AppConstant.settingsItemImg[themeId];
                }
            } else {
                pic = R.drawable.t_pop_null;
            }
            map.put("img", pic);
            mList.add(map);
        }
    }
}

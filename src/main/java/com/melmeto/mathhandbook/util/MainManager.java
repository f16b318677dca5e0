/*
 * Picks three distinct random images from AppConstant.mainImgIds once, caching the indices and ids
 * in static fields. Every later call returns the same array.
 */
package com.melmeto.mathhandbook.util;

import com.melmeto.mathhandbook.constant.AppConstant;

public class MainManager {

    private static int[] mainId;
    private static int[] random;

    /**
     * 返回imgId的ID
     *
     * @return int[] id
     */
    public static int[] getMainImgID() {
        if (mainId == null) {
            random = new int[3];
            // 先填入无效下标，避免下标0被误判为已选
            for (int i = 0; i < 3; i++) {
                random[i] = -1;
            }
            for (int i = 0; i < 3; i++) {
                random[i] = randomUnusedIndex(random);
            }
            mainId = new int[]{AppConstant.mainImgIds[random[0]],
                    AppConstant.mainImgIds[random[1]],
                    AppConstant.mainImgIds[random[2]]};

            return mainId;
        } else {
            return mainId;
        }
    }

    /**
     * 随机取一个不在r中的图片下标
     */
    private static int randomUnusedIndex(int[] r) {
        // Math.random() is in [0,1), so i spans 0 to length-1; for example, length 10 and 0.37
        // give 3.
        int i = (int) (Math.random() * AppConstant.mainImgIds.length);
        int j = 0;

        for (; j < r.length; j++) {
            if (r[j] == i) {
                break;
            }
        }
        // j below r.length means i equals an earlier pick (the -1 placeholders never match), so
        // draw again.
        if (j != r.length) {
            i = randomUnusedIndex(r);
        }
        return i;
    }
}

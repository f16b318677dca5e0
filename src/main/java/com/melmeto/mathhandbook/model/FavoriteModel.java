/*
 * Public-field holder for one favorite entry's ids, text, url, icon, type and SlideView.
 */
package com.melmeto.mathhandbook.model;

import com.melmeto.mathhandbook.custom.SlideView;

public class FavoriteModel {
    public int id;
    public int selId;
    public SlideView slideView;
    public String msg;
    public String title;
    public String url;
    public int iconRes;
    public int type;
}

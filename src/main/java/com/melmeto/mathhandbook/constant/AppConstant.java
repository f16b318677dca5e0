/*
 * Holds static constants: the asset base for page URLs, menu labels with matching icons, settings
 * option labels, drawable arrays, and a lazily built list of home-page categories. Menu indexes
 * line up with the setting indexes used by Page and Settings: 1 font size, 2 night mode, 3
 * background, 4 about.
 */
package com.melmeto.mathhandbook.constant;

import com.melmeto.mathhandbook.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppConstant {
	// 网页的路径
	public static final String PagePath = "file:///android_asset/";
	
	// 菜单项
	public static final String[] MenuItem = { "收藏", "字体大小", "夜间模式", "背景设置",
			"关于" };
	/**
	 * Parallel to MenuItem by index: element i is the icon for label i, so both arrays must keep
	 * the same length and order.
	 */
	public static final int[] MenuItemImg = {
			R.drawable.pop_list_mycollection,// 收藏
			R.drawable.pop_list_wordsize, // 字体
			R.drawable.pop_list_mode1,//模式
			R.drawable.pop_list_model,// 背景模式
			R.drawable.pop_list_icon };// 关于
	
	//设置子项图标
	public static final int[] settingsItemImg={
		R.drawable.t_pop_sel_2,//不显示图标
		R.drawable.t_pop_sel_1,//没选中
		R.drawable.t_pop_sel_2,//选中
		R.drawable.t_pop_sel_3,
		R.drawable.t_pop_sel_4,
		R.drawable.t_pop_sel_10
	};
	
	//字体大小设置项
	public static final String[] FontItem={ "小", "中", "大", "特大" };
	
	//模式设置项
	public static final String[] ModeItem={ "日间模式", "夜间模式" };
	
	//背景设置项
	public static final String[] BgItem={ "默认", "蓝色", "红色", "绿色", "黄色" };
	
	
	
	//主页广告图
	public static final int[] mainImgIds = {
			R.drawable.main_banner_1,
			R.drawable.main_banner_1,
			R.drawable.main_banner_2,
			R.drawable.main_banner_3,
			R.drawable.main_banner_6,
			R.drawable.main_banner_7,
			R.drawable.main_banner_8,
			R.drawable.main_banner_9,
			R.drawable.main_banner_10};
	
	// 首页的节点数据,分开存放
	public static List<HashMap<String, Integer>> list = null;

	/**
	 * Returns the category list. It is built on the first call and the same object is returned
	 * after that, so every caller shares one list. In each entry, name and info map to string
	 * resource ids and image maps to a drawable id.
	 */
	public static List<HashMap<String, Integer>> getNodeListType() {
		// list is public, so a caller that sets it back to null makes the next call build a fresh
		// list.
		if (list == null) {
			list = new ArrayList<HashMap<String, Integer>>();

			// A new map is created before each entry so the entries are distinct objects;
			// refilling the previous map would change an entry already added.
			HashMap<String, Integer> map = new HashMap<String, Integer>();
			map.put("name", R.string.type1);
			map.put("image", R.drawable.image1);
			map.put("info", R.string.type_info1);
			list.add(map);

			// The order of adding sets position: type1 is index 0, type2 index 1, and so on.
			map = new HashMap<String, Integer>();
			map.put("name", R.string.type2);
			map.put("image", R.drawable.image2);
			map.put("info", R.string.type_info2);
			list.add(map);

			map = new HashMap<String, Integer>();
			map.put("name", R.string.type3);
			map.put("image", R.drawable.image3);
			map.put("info", R.string.type_info3);
			list.add(map);

			map = new HashMap<String, Integer>();
			map.put("name", R.string.type4);
			map.put("image", R.drawable.image4);
			map.put("info", R.string.type_info4);
			list.add(map);

			map = new HashMap<String, Integer>();
			map.put("name", R.string.type5);
			map.put("image", R.drawable.image5);
			map.put("info", R.string.type_info5);
			list.add(map);

			map = new HashMap<String, Integer>();
			map.put("name", R.string.type6);
			map.put("image", R.drawable.image6);
			map.put("info", R.string.type_info6);
			list.add(map);

			map = new HashMap<String, Integer>();
			map.put("name", R.string.type7);
			map.put("image", R.drawable.image7);
			map.put("info", R.string.type_info7);
			list.add(map);

			map = new HashMap<String, Integer>();
			map.put("name", R.string.type8);
			map.put("image", R.drawable.image8);
			map.put("info", R.string.type_info8);
			list.add(map);

			map = new HashMap<String, Integer>();
			map.put("name", R.string.type9);
			map.put("image", R.drawable.image9);
			map.put("info", R.string.type_info9);
			list.add(map);

			map = new HashMap<String, Integer>();
			map.put("name", R.string.type10);
			map.put("image", R.drawable.image10);
			map.put("info", R.string.type_info10);
			list.add(map);

			map = new HashMap<String, Integer>();
			map.put("name", R.string.type11);
			map.put("image", R.drawable.image11);
			map.put("info", R.string.type_info11);
			list.add(map);
			// Same three-key pattern as above; for example, type12 goes to index 11.
			map = new HashMap<String, Integer>();
			map.put("name", R.string.type12);
			map.put("image", R.drawable.image12);
			map.put("info", R.string.type_info12);
			list.add(map);

			map = new HashMap<String, Integer>();
			map.put("name", R.string.type13);
			map.put("image", R.drawable.image13);
			map.put("info", R.string.type_info13);
			list.add(map);

			map = new HashMap<String, Integer>();
			map.put("name", R.string.type14);
			map.put("image", R.drawable.image14);
			map.put("info", R.string.type_info14);
			list.add(map);

			map = new HashMap<String, Integer>();
			map.put("name", R.string.type15);
			map.put("image", R.drawable.image15);
			map.put("info", R.string.type_info15);
			list.add(map);

			map = new HashMap<String, Integer>();
			map.put("name", R.string.type16);
			map.put("image", R.drawable.image16);
			map.put("info", R.string.type_info16);
			list.add(map);

			map = new HashMap<String, Integer>();
			map.put("name", R.string.type17);
			map.put("image", R.drawable.image17);
			map.put("info", R.string.type_info17);
			list.add(map);

			map = new HashMap<String, Integer>();
			map.put("name", R.string.type18);
			map.put("image", R.drawable.image18);
			map.put("info", R.string.type_info18);
			list.add(map);

			map = new HashMap<String, Integer>();
			map.put("name", R.string.type19);
			map.put("image", R.drawable.image19);
			map.put("info", R.string.type_info19);
			list.add(map);

			map = new HashMap<String, Integer>();
			map.put("name", R.string.type20);
			map.put("image", R.drawable.image20);
			map.put("info", R.string.type_info20);
			list.add(map);

			// Last entry, at index 20, which makes 21 entries in all.
			map = new HashMap<String, Integer>();
			map.put("name", R.string.type21);
			map.put("image", R.drawable.image21);
			map.put("info", R.string.type_info21);
			list.add(map);

		}
		// On later calls the block above is skipped and the stored list is returned as it is,
		// including any changes callers made to it.
		return list;
	}

}

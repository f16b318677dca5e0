/*
 * Lazily loads node rows through DBHelper.getDocData and caches them, so later calls ignore their
 * id; a null result retries next call.
 */
package com.melmeto.mathhandbook.model;

import com.melmeto.mathhandbook.db.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class DirectoryModel {

    private ArrayList<HashMap<String, String>> nodes;

    public ArrayList<HashMap<String, String>> getNodes(int id) {
        if (nodes == null) {
            nodes = new DBHelper().getDocData(id);
        }

        return nodes;
    }
}

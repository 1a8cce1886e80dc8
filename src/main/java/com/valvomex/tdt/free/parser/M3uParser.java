package com.valvomex.tdt.free.parser;

import com.valvomex.tdt.free.model.M3UGroup;
import com.valvomex.tdt.free.model.M3UItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads an M3U playlist. Each "#EXTINF:<duration> <attributes>,<name>" line and the next URL line
 * make one item; items are grouped by group-title in the order the groups first appear, and items
 * without a group-title share the group named "".
 */
public class M3uParser {

    public ArrayList<M3UGroup> parse(String text) {
        ArrayList<M3UGroup> groups = new ArrayList<>();
        Map<String, M3UGroup> groupsByName = new HashMap<>();
        M3UItem item = null;
        String groupName = "";
        for (String line : text.split("\r?\n")) {
            line = line.trim();
            if (line.startsWith("#EXTINF:")) {
                // The name follows the first comma after the last quoted attribute value.
                int comma = line.indexOf(',', line.lastIndexOf('"') + 1);
                String info = comma < 0 ? line.substring(8) : line.substring(8, comma);
                item = new M3UItem();
                item.setItemDuration(info.trim().split("\\s+")[0]);
                item.setItemName(comma < 0 ? "" : line.substring(comma + 1).trim());
                item.setItemIcon(attribute(info, "tvg-logo"));
                groupName = attribute(info, "group-title");
            } else if (item != null && !line.isEmpty() && !line.startsWith("#")) {
                item.setItemUrl(line);
                M3UGroup group = groupsByName.get(groupName);
                if (group == null) {
                    group = new M3UGroup(groupName, new ArrayList<M3UItem>());
                    groupsByName.put(groupName, group);
                    groups.add(group);
                }
                group.getPlaylistItems().add(item);
                item = null;
            }
        }
        return groups;
    }

    /**
     * The quoted value of name="value" in the attributes, or "" when there is none.
     */
    private static String attribute(String info, String name) {
        Matcher matcher = Pattern.compile(name + "=\"([^\"]*)\"").matcher(info);
        return matcher.find() ? matcher.group(1) : "";
    }
}

// Project event: a class group was picked (in the messages screen or on a statistics role page).
package com.brarono.edu.user.Message;

/**
 * type tells the receivers apart. MyMessageActivity posts TYPE_GROUP_SELECTED (also named
 * TYPE_GROUP_SELECT) to its message pages. StatisticsFragment posts the role of the page shown:
 * ROLE_STUDENT, ROLE_PARENT or ROLE_TEACHER, which the student, parent and teacher statistics
 * pages check.
 */
public class GroupSelectEvent {
    public static final int TYPE_GROUP_SELECTED = 1;
    public static final int TYPE_GROUP_SELECT = TYPE_GROUP_SELECTED;
    public static final int ROLE_STUDENT = TYPE_GROUP_SELECTED;
    public static final int TYPE_GROUP = 2;
    public static final int ROLE_PARENT = TYPE_GROUP;
    public static final int TYPE_SWITCH_GROUP = 3;
    public static final int ROLE_TEACHER = TYPE_SWITCH_GROUP;

    private final int groupId;
    private final int type;
    private final String groupName;

    public GroupSelectEvent(int groupId, int type, String groupName) {
        this.groupId = groupId;
        this.type = type;
        this.groupName = groupName;
    }

    /** Posted without a name; getGroupName then gives null. */
    public GroupSelectEvent(int groupId, int type) {
        this(groupId, type, null);
    }

    public int getGroupId() {
        return groupId;
    }

    public int getType() {
        return type;
    }

    public String getGroupName() {
        return groupName;
    }
}

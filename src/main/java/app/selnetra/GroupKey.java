/*
 * Value key pairing a calculation group name with a note. Equality, hash code and printed form all
 * use both fields, so keys with the same name but different notes are distinct.
 */
package app.selnetra;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class GroupKey {
    public final String groupName;
    public final String note;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        GroupKey groupKey = (GroupKey) o;

        // EqualsBuilder treats two nulls as equal, so ('A', null) matches ('A', null) but not
        // ('A', "x").
        return new EqualsBuilder()
                .append(groupName, groupKey.groupName)
                .append(note, groupKey.note)
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(17, 37)
                .append(groupName)
                .append(note)
                .toHashCode();
    }

    public GroupKey(String groupName, String note) {
        this.groupName = groupName;
        this.note = note;
    }

    @Override
    public String toString() {
        // The name is printed under the label calculationGroupName, not groupName.
        return new ToStringBuilder(this)
                .append("calculationGroupName", groupName)
                .append("note", note)
                .toString();
    }
}

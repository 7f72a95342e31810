/*
 * Plain holder for a named group and its list of named items, which starts empty.
 */
package zenrivan.sweetrecipes.FREE;

import java.util.ArrayList;
import java.util.List;

public class GroupEntity
{
    public class GroupItemEntity
    {
        public String Name;
    }
    public String Name;
    public List<GroupItemEntity> GroupItemCollection = new ArrayList<GroupItemEntity>();
}

/*
 * Checks that UserInfo objects with only the age set are equal exactly when their ages match, and
 * that equal ones also hash alike, as HashSet needs to merge them.
 */
package sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.HashSet;
import java.util.List;

import org.junit.Test;

/** Users compared and kept in a set while some of their attributes are unset. */
public class UserInfoTest {

    @Test
    public void usersWithUnsetAttributesCompareAndGoInASet() {
        UserInfo a = new UserInfo();
        a.setAge(30);
        UserInfo b = new UserInfo();
        b.setAge(30);
        UserInfo c = new UserInfo();
        c.setAge(31);
        assertEquals(a, b);
        assertNotEquals(a, c);
        // a and b both have age 30 and count once, and c adds a second entry, so three users give
        // size 2.
        assertEquals(2, new HashSet<>(List.of(a, b, c)).size());
    }
}

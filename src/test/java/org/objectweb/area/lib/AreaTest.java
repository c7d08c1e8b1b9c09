/*
 * Tests DefaultArea, NoLockArea and NoLimitArea through enter, exit, the three counters and the
 * limit rules. A blocking enter runs on its own thread started by blockedEnter, and the test then
 * checks that thread's state or joins it with a 2 s bound. The recording alarm stores each
 * resource it is called for, so alerts shows which enters went past the limit.
 */
package org.objectweb.area.lib;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.objectweb.area.api.Alarm;
import org.objectweb.area.api.Area;

class AreaTest {

    final List alerts = new ArrayList();
    /**
     * alerts is a fresh list per test, since JUnit Jupiter creates a new instance for each test by
     * default.
     */
    final Alarm alarm = (area, resource) -> alerts.add(resource);

    /** Starts a thread entering the area with the resource and waits until it is blocked. */
    static Thread blockedEnter(Area area, Object resource) throws InterruptedException {
        Thread t = new Thread(() -> area.enter(resource));
        t.start();
        // Polls every 10 ms until the thread waits or ends; if enter returns at once the loop
        // stops because the thread died, so callers still check the state.
        while (t.getState() != Thread.State.WAITING && t.isAlive()) {
            Thread.sleep(10);
        }
        return t;
    }

    @Test
    void fullAreaBlocksUntilExitOrHigherLimitAndCountsInParent() throws Exception {
        // Parent limit 5, child limit 1: a enters, so both counters are 1.
        DefaultArea parent = new DefaultArea("parent", 5, null, null);
        DefaultArea area = new DefaultArea("child", 1, alarm, parent);
        area.enter("a");
        assertEquals(1, area.getResourceCounter());
        assertEquals(1, parent.getResourceCounter());

        Thread b = blockedEnter(area, "b");
        assertEquals(Thread.State.WAITING, b.getState());
        // b found the area full, so the alarm was called for b before it waited.
        assertEquals(List.of("b"), alerts);
        // Freeing the only place must let b in within 2 s, leaving b as the only resource.
        area.exit("a");
        b.join(2000);
        assertFalse(b.isAlive());
        assertArrayEquals(new Object[] {"b"}, area.getResources());

        Thread c = blockedEnter(area, "c");
        // Raising the limit, with no exit, must also wake c.
        area.setLimit(2);
        c.join(2000);
        assertFalse(c.isAlive());
        // Worked numbers: b and c inside gives 2, the highest count so far is 2, and a, b and c
        // make 3 entries in total.
        assertEquals(2, area.getResourceCounter());
        assertEquals(2, area.getMaxResourceCounter());
        assertEquals(3, area.getTotalResourceCounter());
        // a parent place is taken before the child blocks, and kept by those inside
        assertEquals(2, parent.getResourceCounter());
        assertEquals(3, parent.getTotalResourceCounter());
        area.exit("b");
        area.exit("c");
        // Both exits release the parent places too, back to 0.
        assertEquals(0, parent.getResourceCounter());
    }

    @Test
    void oneExitLetsOneBlockedResourceIn() throws Exception {
        // Two waiters on one place: an exit admits exactly one of them, checked with XOR after 300
        // ms; exiting the one inside then admits the other, so the counter and its maximum stay 1.
        DefaultArea area = new DefaultArea("one", 1, null, null);
        area.enter("a");
        Thread b = blockedEnter(area, "b");
        Thread c = blockedEnter(area, "c");
        area.exit("a");
        Thread.sleep(300);
        assertEquals(1, area.getResourceCounter());
        assertTrue(b.isAlive() ^ c.isAlive());
        area.exit(area.getResources()[0]);
        b.join(2000);
        c.join(2000);
        assertEquals(1, area.getResourceCounter());
        assertEquals(1, area.getMaxResourceCounter());
    }

    @Test
    void wakingWithNoFreePlaceWaitsAgain() throws Exception {
        DefaultArea area = new DefaultArea("one", 1, null, null);
        area.enter("a");
        Thread b = blockedEnter(area, "b");
        // A notifyAll with no free place acts as a wake-up without an exit; b must go back to
        // waiting, leaving the counter at 1.
        synchronized (area) {
            area.notifyAll();
        }
        Thread.sleep(300);
        assertTrue(b.isAlive());
        assertEquals(1, area.getResourceCounter());
        area.exit("a");
        b.join(2000);
        assertArrayEquals(new Object[] {"b"}, area.getResources());
    }

    @Test
    void limitRules() {
        // The child may not go above the parent's 5, and the parent may not go below the child's
        // 3; both refusals throw Error.
        DefaultArea parent = new DefaultArea("parent", 5, null, null);
        DefaultArea child = new DefaultArea("child", 3, null, parent);
        parent.setChild(child);
        Error tooHigh = assertThrows(Error.class, () -> child.setLimit(6));
        assertEquals("Limit is too high related to parent's limit !", tooHigh.getMessage());
        assertThrows(Error.class, () -> parent.setLimit(2));
        child.setLimit(5);
        child.enter("a");
        child.enter("b");
        // Two resources are inside, so a limit of 1 is refused and 5 is kept, while 4 is accepted.
        Error tooLow = assertThrows(Error.class, () -> child.setLimit(1));
        assertEquals("Limit too low : 2 resources in the area", tooLow.getMessage());
        assertEquals(5, child.getLimit());
        // the free places follow the limit, the resources stay counted
        child.setLimit(4);
        assertEquals(2, child.getResourceCounter());
    }

    @Test
    void noLockAreaNeverBlocksAndAlertsPastTheLimit() {
        // A NoLockArea of limit 1 never blocks: a enters silently, b and c each call the alarm,
        // the counter reaches 3, and exiting a leaves b and c in their order.
        NoLockArea area = new NoLockArea("no lock", 1, alarm, null);
        area.enter("a");
        assertTrue(alerts.isEmpty());
        area.enter("b");
        area.enter("c");
        assertEquals(List.of("b", "c"), alerts);
        assertEquals(3, area.getResourceCounter());
        area.exit("a");
        assertArrayEquals(new Object[] {"b", "c"}, area.getResources());
    }

    @Test
    void noLimitAreaHasNoLimit() {
        // setLimit(1) has no effect and getLimit gives -1; three enters raise no alarm, and after
        // exiting r0 the counter is 2, the maximum and total 3, and the parent holds 2.
        DefaultArea parent = new DefaultArea("parent", 5, null, null);
        NoLimitArea area = new NoLimitArea("no limit", alarm, parent);
        area.setLimit(1);
        assertEquals(-1, area.getLimit());
        for (int i = 0; i < 3; i++) {
            area.enter("r" + i);
        }
        area.exit("r0");
        assertEquals(2, area.getResourceCounter());
        assertEquals(3, area.getMaxResourceCounter());
        assertEquals(3, area.getTotalResourceCounter());
        assertEquals(2, parent.getResourceCounter());
        assertTrue(alerts.isEmpty());
    }
}

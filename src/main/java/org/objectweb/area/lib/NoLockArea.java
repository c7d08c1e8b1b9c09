package org.objectweb.area.lib;

import org.objectweb.area.api.Alarm;
import org.objectweb.area.api.Area;

/**
 * Area without lock: entering never blocks, the alarm is only raised.
 */
public class NoLockArea extends DefaultArea implements Area
{
    /**
	 * Creates a new NoLockArea object.
     */
    public NoLockArea ()
    { }
    /**
     * Creates a new NoLockArea object.
     *
     * @param description Description
     * @param limit maxResourceCounter
     * @param alarm optionnal alarm called on limit reached
     * @param parent parent area
     */
    public NoLockArea ( String description,
						int limit,
						Alarm alarm,
						Area parent )
    {
		super(description, limit, alarm, parent);
	}

    /**
     * Enter the area with the resource
     *
     * @see org.objectweb.area.api.Area#enter(Object)
     */
    public void enter (Object resource)
    {
	// enter in parent if parent reference is not null !
        if (parent_ != null)
        {
            // The parent is entered first, outside this area's lock; the parent's own type decides
            // whether that blocks.
            parent_.enter(null);
        }

        // Enter the child.
		synchronized (this)
		{
			// alarm: the area is full, where a DefaultArea would block
			if (counter_ <= 0 && alarm_ != null)
			{
				alarm_.alert(this, resource);
			}

			// register resource
			--counter_;
			// Null resources are counted but not listed.
			if (resource!=null) resources_.add(resource);

			// statistics
			if (counter_ < minimalCounter_) minimalCounter_ = counter_;
			++totalResourceCounter_;
		}
    }

    /**
     * Exit the area
     *
     * @see org.objectweb.area.api.Area#exit(Object)
     */
    public void exit (Object resource)
    {
	// leaves the area
        synchronized (this)
        {
            // No notify here, since enter in this class never waits.
            ++counter_;
			if (resource!=null) resources_.remove(resource);
        }

        // exit in parent if parent reference is not null !
        if (parent_ != null)
        {
            parent_.exit(null);
        }
    }
}

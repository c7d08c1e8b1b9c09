package org.objectweb.area.lib;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.objectweb.area.api.Alarm;
import org.objectweb.area.api.Area;

/**
 * Area without any limit on the number of resources inside it.
 */
public class NoLimitArea implements Area
{
	/**
	 * Set only through setName; neither constructor assigns it, so it stays null until then.
	 */
	protected String name_ ;
	protected String description_;
	protected Alarm alarm_;
	protected Area parent_;
	protected Set children_;
	/**
	 * Counts down: enter decrements and exit increments, so with n resources inside it holds -n.
	 */
	protected int counter_;
	protected ArrayList resources_;
	/**
	 * Lowest value counter_ has reached, so its negation is the peak. Example: three enters and
	 * one exit leave counter_ at -2 and this at -3, giving a maximum of 3.
	 */
	protected int minimalCounter_;
	protected int totalResourceCounter_;
	protected List blockedResources_;
    /**
	 * Creates a new NoLimitArea object.
     */
    public NoLimitArea ()
    {
		description_ = null;
		alarm_ = null;
		parent_ = null;
		children_ = new HashSet();
		counter_ = 0;
		resources_ = new ArrayList();
		minimalCounter_ = 0;
		totalResourceCounter_ = 0;
			
		blockedResources_ = new ArrayList();
	}

    /**
	 * Creates a new NoLimitArea object.
     */
    public NoLimitArea ( String description,
			  Alarm alarm,
			  Area parent
			)
    {
    	// Runs the no-argument constructor first so the collections exist before the setters run.
    	this();

    	setDescription(description);
		setAlarm(alarm);
		setParent(parent);
	}

    public  String toString ()
    {
		StringBuffer sb = new StringBuffer();

	sb.append(this.getClass().getName());
		sb.append("[description=");
		sb.append(description_);
		sb.append(",limit=");
		sb.append("NoLimit");
		sb.append(",counter=");
		sb.append(counter_);
		sb.append(",alarm=");
		sb.append(alarm_);
		sb.append(",parent=");
		sb.append(parent_);
		sb.append(']');

		return sb.toString();
	}

    public String getName() {
		return name_;
	}

	public void setName( String name) {
		this.name_ = name ;
	}

    public String getDescription ()
    {
	return description_;
    }

    public void setDescription ( String description )
    {
	description_ = description;
    }


	public int getLimit ()
    {
	// -1 is reported because no limit applies.
	return -1;
    }

    /**
     * Ignored: this area has no limit.
     */
    public void setLimit ( int limit )
    {
    }

    public Alarm getAlarm ()
    {
	return alarm_;
    }

    public void setAlarm ( Alarm alarm )
    {
	alarm_ = alarm;
    }

    public Area getParent ()
    {
	return parent_;
    }

    public void setParent ( Area parent )
    {
	parent_ = parent;
    }

    public Set getChildren ()
    {
	return children_;
    }

    public void setChild ( Area child )
    {
		children_.add(child);
    }

	 public Object[] getResources ()
	{
	return resources_.toArray(new Object[resources_.size()]);
    }

    // counter_ is decremented on enter, so the count is its negation
    public int getResourceCounter ()
    {
	return - counter_;
    }

    public int getMaxResourceCounter ()
    {
	return - minimalCounter_;
    }

    public int getTotalResourceCounter ()
    {
	return totalResourceCounter_;
    }

    public void enter (Object resource)
    {
	// enter in parent if parent reference is not null !
		if (parent_ != null)
		{
			// The parent is entered before this area's lock is taken, and with null, so it counts
			// the entry without listing the resource.
			parent_.enter(null);
		}

		// Enter the child.
		synchronized (this)
		{
			// register resource
			--counter_;
			// A null resource is counted but not listed, so getResources can return fewer items
			// than getResourceCounter.
			if (resource!=null) resources_.add(resource);

			// statistics
			if (counter_ < minimalCounter_) minimalCounter_ = counter_;
			++totalResourceCounter_;
		}
    }

    public void exit (Object resource)
    {
	// leaves the area
		synchronized (this)
		{
		++counter_;
		if (resource!=null) resources_.remove(resource);
		// Wakes one thread waiting on this area's monitor.
		notify();
		}

		// exit in parent if parent reference is not null !
		if (parent_ != null)
		{
			// The parent is left after this area's lock is released, the reverse order of enter.
			parent_.exit(null);
		}
    }
}

package org.objectweb.area.lib;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.objectweb.area.api.Alarm;
import org.objectweb.area.api.Area;

/**
 * Default implementation of interface Area.
 * Default alarm is null.
 *
 */
public class DefaultArea implements Area {

    /**
     * Name of this area.
     */
    protected String name_;

    /**
     * Description of this area
     */
    protected String description_ = null;
	
	/**
	 * Maximum designed number of concurrent resources in this area
	 */
	protected int limit_ = 0;

	/**
	 * Alarm associated with this area
	 */
	protected Alarm alarm_ = null;

	/**
	 * Parent of this area
	 */
	protected Area parent_ = null;
	
	/**
	 * Children of this area
	 */
	protected Set children_ ;

	/**
	 * Current available resources
	 */
	protected int counter_ = 0;

	/**
	 * Resources in the area
	 */
	protected ArrayList resources_ = new ArrayList();

	/**
	 * Minimal value of <code>counter_</code> since creation of this area
	 */
	protected int minimalCounter_ = 0;

	/**
	 * Total number of resources that entered in this area since creation
	 */
	protected int totalResourceCounter_ = 0;

	/**
	 * Blocked resources in the area
	 */
	protected List blockedResources_;

	/**
	 * Default constructor.
	 */
	public DefaultArea() {
		children_ = new HashSet();
		blockedResources_ = new ArrayList();
	}

	/**
	 * This constructor allows to initialize directly most of attributes
	 * 
	 * @param description See attribute <code>description_</code>
	 * @param limit See attribute <code>limit_</code>
	 * @param alarm See attribute <code>alarm_</code>
	 * @param parent See attribute <code>parent_</code>
	 */
	public DefaultArea(
			String description,
			int limit,
			Alarm alarm,
			Area parent) {
		
		// this() must run first, because setLimit below iterates children_ and reads
		// blockedResources_, which only the default constructor creates.
		this();
		setDescription(description);
		// limit_ is still 0 here, so setLimit takes its first-time branch and sets counter_ and
		// minimalCounter_ to the given limit.
		try {
			setLimit(limit);			
		} catch (Exception e) {
			throw new Error(e.getMessage());
		}
		setAlarm(alarm);
		setParent(parent);
	}

	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append(getClass().getName());
		sb.append('[');
		sb.append("description=");
		sb.append(description_);
		sb.append(',');
		sb.append("limit=");
		sb.append(limit_);
		sb.append(',');
		sb.append("counter=");
		sb.append(counter_);
		sb.append(',');
		sb.append("alarm=");
		sb.append(alarm_);
		sb.append(',');
		sb.append("parent=");
		sb.append(parent_);
		sb.append(']');
		return sb.toString();
	}

	 /**
     * Returns the name of the area.
     * @return the name of the area.
     */
    public String getName(){
        return name_;
    }
    /**
     * Set  the name of the area.
     * @param name of the area.
     */
    public void setName(String name) {
        name_ = name;
    }
    
    /**
     * Returns the description of the area.
     * @return the description of the area.
     */
    public String getDescription() {
        return description_;
    }
    /**
     * Set the description of the area.
     * @param description of the area.
     */
	public void setDescription(String description) {
        description_ = description;
    }
    
    /**
     * Returns the limit (maximum designed number of resources) of the area.
     * @return The limit of the area.
     */
	public int getLimit() {
		return limit_;
	}

	/**
	 * Set the limit (maximum designed number of resources) of the area.
     * @param limit Limit of the area.
	 * @throws Error if the limit is too high related to parent's limit or
	 *  to low related to children's limit, or if the current number of
	 *  resources is grater than given limit 
	 */
	public void setLimit(int limit) {
		// A limit_ of 0 means no limit has been set yet. Later calls shift counter_ and
		// minimalCounter_ by the difference, so resources already inside stay counted: limit 10
		// with 3 inside (counter 7), then setLimit(15), gives counter 12 and still 3 resources.
		if (limit_ != 0) { // limit already set
			
			// Check the limit
			//  compared with its parent's limit (if any)
			if((parent_ != null) && (limit > parent_.getLimit())) {
				throw new Error("Limit is too high related to parent's limit !");
			}
			//  compared with its children's limit (if any)
			Iterator childIt = children_.iterator();
			while(childIt.hasNext()) {
				Area currentChild = (Area)childIt.next();
				if(limit < currentChild.getLimit()) {
					throw new Error("Limit is too low, related to child's limit");
				}				
			}			
			// compared with the number of current resources
			int nbResources = getResourceCounter();
			if(limit < nbResources) {
				String s = (nbResources > 1) ? "s" : "";
				throw new Error("Limit too low : " 
								+ nbResources + " resource"+ s +" in the area");
			}
			
			// set the limit
			counter_ += limit - limit_;
			minimalCounter_ += limit - limit_;
			limit_ = limit;
		}
		else {			
			limit_ = limit;
			counter_ = limit;
			minimalCounter_ = limit;							
		}
	
		//	enter the blocked threads, if needed
		int nbPlaces = counter_;
		synchronized (this) {
			while (nbPlaces > 0 && blockedResources_.size() != 0) {
				blockedResources_.remove(0);
				notify();
				nbPlaces--;
			}
		}

	}


    /**
     * Returns Alarm of this area.
     */
	public Alarm getAlarm() {
		return alarm_;
	}

    /**
     * Set Alarm of this area, awakened when the corresponding area is full.
     * @param alarm the alarm
     */
	public void setAlarm(Alarm alarm) {
		alarm_ = alarm;
	}


    /**
     * Returns parent of this area.
     */
	public Area getParent() {
		return parent_;
	}

    /**
     * Set parent of this area
     * @param parent the parent of this area
     */
	public void setParent(Area parent) {
		parent_ = parent;
	}


    /**
     * Returns children of this area
     * @return list of children of this area
     */
	public Set getChildren() {
		return children_;
	}

    /**
     * Add one child in this area.
     * @param child the child to add
     */
	public void setChild(Area child) {
		children_.add(child);
	}

    /**
     * Current resources in the area.
     * @return the current resources in the area
     */
	public Object[] getResources() {
        return resources_.toArray(new Object[resources_.size()]);
	}

    /**
     * @return Returns the current number of resources in the area
     */
	public int getResourceCounter() {
		// counter_ counts free places, not resources: limit 20 with counter 17 means 3 resources
		// inside.
		return limit_ - counter_;
	}

    /**
     * @return Returns the maximum number of resources 
     * that entered in the area since its creation
     */
	public int getMaxResourceCounter() {
		// minimalCounter_ is the lowest free count ever seen, so this is the peak occupancy: limit
		// 20 with a minimum of 12 gives 8.
		return limit_ - minimalCounter_;
	}

    /**
     * @return Returns the total number of resources 
     * that entered in the area since its creation
     */
	public int getTotalResourceCounter() {
		return totalResourceCounter_;
	}

    /**
     * Enter the area with this resource, block this if limit of area was reached, then alert alarm
     * @param resource
     */
	public void enter(Object resource) {
		
		// enter the parent, if any
		if(parent_ != null) {
			// The parent is entered first and with null, so it takes a place without listing the
			// resource. A thread may block in the parent before it touches this area; exit()
			// releases in the reverse order.
			parent_.enter(null);
		}
	
		// enter in this area
		synchronized (this) {
			// When no place is free, the resource is queued and the alarm raised before waiting.
			// The thread is woken by notify() from exit() or setLimit(), and waits again if the
			// place is gone when it wakes.
			while(counter_ == 0) { // area is full
				blockedResources_.add(resource);
				if (alarm_ != null) {
					alarm_.alert(this, resource);
				}
				try {
					wait();
				} catch (InterruptedException exc) {
					// gives back the queue entry and the place taken in the parent
					blockedResources_.remove(resource);
					if(parent_ != null) {
						parent_.exit(null);
					}
					throw new Error(exc);
				}					
			}
			// The place is taken only after any wait, while still holding the lock.
			counter_--;		
			// Inserts the resource, if any
			if(resource != null) { // resource is null when entered from a child
				resources_.add(resource);
			}
			if (counter_ < minimalCounter_) {
				minimalCounter_ = counter_;
			}
			totalResourceCounter_++;
		}
	}


    /**
     * Exit from this of the area, and alert one blocked resource.
     * @param resource
     */
	public void exit(Object resource) {
		synchronized (this) {
			counter_++ ;
			// Removes the resource, if any (null when exited from a child)
			if(resource != null) {
				resources_.remove(resource);
			}
		}
		
		//	enter the blocked threads, if needed
		int nbPlaces = counter_;
		synchronized (this) {
			while (nbPlaces > 0 && blockedResources_.size() != 0) {
				blockedResources_.remove(0);
				notify();
				nbPlaces--;
			}
		}

		// exit the parent, if any
		if(parent_ != null) {
			parent_.exit(null);
		}
	}
}

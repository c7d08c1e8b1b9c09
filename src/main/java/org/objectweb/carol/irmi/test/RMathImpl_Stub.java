/*
 * Client-side proxy for the remote RMath interface: each of its nine methods packs its two
 * arguments, sends them through the inherited RemoteRef and unpacks the typed result. The static
 * initializer chooses one of two paths, shared by all instances through useNewInvoke. The
 * reflective path passes the Method object, boxed arguments and a per-method long to
 * RemoteRef.invoke. The stream path opens a RemoteCall by operation index, writes the arguments,
 * invokes it, reads the result and releases the call with done. Both paths end in one exception
 * policy: runtime and remote exceptions pass through unchanged, and any other checked exception is
 * wrapped.
 */
package org.objectweb.carol.irmi.test;

import java.rmi.MarshalException;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class RMathImpl_Stub
    extends RemoteStub
    implements RMath
{
    /**
     * Position in this array is the operation number the stream path passes to newCall, so order
     * must match each method's index, e.g. add(String, String) is entry 6 and its method passes 6.
     */
    private static final Operation[] operations = {
	new Operation("int add(byte, byte)"),
	new Operation("int add(char, char)"),
	new Operation("double add(double, double)"),
	new Operation("float add(float, float)"),
	new Operation("int add(int, int)"),
	new Operation("long add(long, long)"),
	new Operation("java.lang.String add(java.lang.String, java.lang.String)"),
	new Operation("int add(short, short)"),
	new Operation("int div(int, int)")
    };
    
    /**
     * Every legacy newCall passes this value.
     */
    private static final long interfaceHash = -272978142913190588L;
    
    /**
     * Fixed version id for serialized stub instances, since RemoteStub is Serializable.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * Set once by the static initializer and read by every method to pick the reflective or the
     * stream path.
     */
    private static boolean useNewInvoke;
    /**
     * The nine Method fields are looked up only when the four-argument invoke exists, and only the
     * reflective path reads them.
     */
    private static java.lang.reflect.Method $method_add_0;
    private static java.lang.reflect.Method $method_add_1;
    private static java.lang.reflect.Method $method_add_2;
    private static java.lang.reflect.Method $method_add_3;
    private static java.lang.reflect.Method $method_add_4;
    private static java.lang.reflect.Method $method_add_5;
    private static java.lang.reflect.Method $method_add_6;
    private static java.lang.reflect.Method $method_add_7;
    private static java.lang.reflect.Method $method_div_8;
    
    static {
	try {
	    // Probes for RemoteRef.invoke(Remote, Method, Object[], long); if it is absent,
	    // NoSuchMethodException skips straight to the fallback below.
	    RemoteRef.class.getMethod("invoke", new Class[] {
		java.rmi.Remote.class, java.lang.reflect.Method.class,
		Object[].class, long.class });
	    // Set before the RMath lookups, so it stays true only if the catch below is not reached.
	    useNewInvoke = true;
	    $method_add_0 = RMath.class.getMethod("add", new Class[] {
		byte.class, byte.class });
	    $method_add_1 = RMath.class.getMethod("add", new Class[] {
		char.class, char.class });
	    $method_add_2 = RMath.class.getMethod("add", new Class[] {
		double.class, double.class });
	    $method_add_3 = RMath.class.getMethod("add", new Class[] {
		float.class, float.class });
	    $method_add_4 = RMath.class.getMethod("add", new Class[] {
		int.class, int.class });
	    $method_add_5 = RMath.class.getMethod("add", new Class[] {
		long.class, long.class });
	    $method_add_6 = RMath.class.getMethod("add", new Class[] {
		String.class, String.class });
	    $method_add_7 = RMath.class.getMethod("add", new Class[] {
		short.class, short.class });
	    $method_div_8 = RMath.class.getMethod("div", new Class[] {
		int.class, int.class });
	} catch (NoSuchMethodException e) {
	    // Without the reflective invoke, every call uses newCall with the operations table and
	    // interfaceHash.
	    useNewInvoke = false;
	}
    }
    
    /**
     * Passes no ref to the superclass; the remote methods dereference ref, so they need one
     * supplied through the other constructor.
     */
    public RMathImpl_Stub() {}
    
    /**
     * The given ref carries every call this stub makes.
     */
    public RMathImpl_Stub(RemoteRef ref) {
	super(ref);
    }
    
    /**
     * Sends two bytes and returns the remote int result through whichever path useNewInvoke
     * selects.
     */
    public int add(byte i, byte j) throws RemoteException {
	try {
	    if (useNewInvoke) {
		// Arguments are boxed into an Object array in declaration order, and the result arrives as
		// an Integer even though the parameters are bytes.
		Object $result
		    = ref.invoke(this, $method_add_0,
				 new Object[] { new Byte(i), new Byte(j) },
				 8291913681025950887L);
		return ((Integer) $result).intValue();
	    }
	    // Operation 0 in the operations table is "int add(byte, byte)".
	    RemoteCall call
		= ref.newCall(this, operations, 0,
			      interfaceHash);
	    try {
		java.io.DataOutput out = call.getOutputStream();
		// Each byte takes one byte on the stream, so the request body is two bytes and the reply
		// is read as a four-byte int.
		out.writeByte(i);
		out.writeByte(j);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    // Sends the marshalled call and waits for the reply before the input stream is read.
	    ref.invoke(call);
	    int $result;
	    try {
		java.io.DataInput in = call.getInputStream();
		$result = in.readInt();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		// Runs whether or not unmarshalling succeeds, so the call is released even when readInt
		// throws.
		ref.done(call);
	    }
	    return $result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    // MarshalException and UnmarshalException are RemoteExceptions, so they leave here
	    // unchanged rather than being wrapped below.
	    throw e;
	} catch (Exception e) {
	    // Only checked exceptions that are neither runtime nor remote reach this point.
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Same shape as add(byte, byte) with operation 1; each char is written as two bytes and the
     * result is still an int.
     */
    public int add(char i, char j) throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result
		    = ref.invoke(this, $method_add_1,
				 new Object[] { new Character(i),
						new Character(j) },
				 -8887900581664188942L);
		return ((Integer) $result).intValue();
	    }
	    RemoteCall call
		= ref.newCall(this, operations, 1,
			      interfaceHash);
	    try {
		java.io.DataOutput out = call.getOutputStream();
		out.writeChar(i);
		out.writeChar(j);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    int $result;
	    try {
		java.io.DataInput in = call.getInputStream();
		$result = in.readInt();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    return $result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 2; both doubles are written as eight bytes each, and the result is a Double on the
     * reflective path and an eight-byte double on the stream path.
     */
    public double add(double i, double j) throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result
		    = ref.invoke(this, $method_add_2,
				 new Object[] { new Double(i),
						new Double(j) },
				 864055858262779977L);
		return ((Double) $result).doubleValue();
	    }
	    RemoteCall call
		= ref.newCall(this, operations, 2,
			      interfaceHash);
	    try {
		java.io.DataOutput out = call.getOutputStream();
		out.writeDouble(i);
		out.writeDouble(j);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    double $result;
	    try {
		java.io.DataInput in = call.getInputStream();
		$result = in.readDouble();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    return $result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 3; floats go as four bytes each and a float comes back.
     */
    public float add(float i, float j) throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result
		    = ref.invoke(this, $method_add_3,
				 new Object[] { new Float(i), new Float(j) },
				 6380901198333533756L);
		return ((Float) $result).floatValue();
	    }
	    RemoteCall call
		= ref.newCall(this, operations, 3,
			      interfaceHash);
	    try {
		java.io.DataOutput out = call.getOutputStream();
		out.writeFloat(i);
		out.writeFloat(j);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    float $result;
	    try {
		java.io.DataInput in = call.getInputStream();
		$result = in.readFloat();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    return $result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 4; two four-byte ints out, one int back.
     */
    public int add(int i, int j) throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result
		    = ref.invoke(this, $method_add_4,
				 new Object[] { new Integer(i),
						new Integer(j) },
				 -7734458262622125146L);
		return ((Integer) $result).intValue();
	    }
	    RemoteCall call
		= ref.newCall(this, operations, 4,
			      interfaceHash);
	    try {
		java.io.DataOutput out = call.getOutputStream();
		out.writeInt(i);
		out.writeInt(j);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    int $result;
	    try {
		java.io.DataInput in = call.getInputStream();
		$result = in.readInt();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    return $result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 5; two eight-byte longs out, one long back.
     */
    public long add(long i, long j) throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result
		    = ref.invoke(this, $method_add_5,
				 new Object[] { new Long(i), new Long(j) },
				 8040560279107955721L);
		return ((Long) $result).longValue();
	    }
	    RemoteCall call
		= ref.newCall(this, operations, 5,
			      interfaceHash);
	    try {
		java.io.DataOutput out = call.getOutputStream();
		out.writeLong(i);
		out.writeLong(j);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    long $result;
	    try {
		java.io.DataInput in = call.getInputStream();
		$result = in.readLong();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    return $result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 6; unlike the primitive methods, this one uses object streams, so the strings
     * travel as serialized objects and may be null.
     */
    public String add(String i, String j) throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result
		    = ref.invoke(this, $method_add_6, new Object[] { i, j },
				 -965297717358065535L);
		// A null reply is returned as null because casting null to String succeeds.
		return ((String) $result);
	    }
	    RemoteCall call
		= ref.newCall(this, operations, 6,
			      interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(i);
		out.writeObject(j);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    String $result;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$result = (String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		// readObject can also fail to resolve a class, which is reported the same way as an I/O
		// error.
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    return $result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 7; shorts are written as two bytes each and the result is an int.
     */
    public int add(short i, short j) throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result
		    = ref.invoke(this, $method_add_7,
				 new Object[] { new Short(i), new Short(j) },
				 -6849938563851673030L);
		return ((Integer) $result).intValue();
	    }
	    RemoteCall call
		= ref.newCall(this, operations, 7,
			      interfaceHash);
	    try {
		java.io.DataOutput out = call.getOutputStream();
		out.writeShort(i);
		out.writeShort(j);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    int $result;
	    try {
		java.io.DataInput in = call.getInputStream();
		$result = in.readInt();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    return $result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 8; marshalled exactly like add(int, int), but with its own index and per-method
     * long, so any RuntimeException that ref.invoke rethrows reaches the caller through the first
     * catch.
     */
    public int div(int i, int j) throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result
		    = ref.invoke(this, $method_div_8,
				 new Object[] { new Integer(i),
						new Integer(j) },
				 532564185671553311L);
		return ((Integer) $result).intValue();
	    }
	    RemoteCall call
		= ref.newCall(this, operations, 8,
			      interfaceHash);
	    try {
		java.io.DataOutput out = call.getOutputStream();
		out.writeInt(i);
		out.writeInt(j);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    int $result;
	    try {
		java.io.DataInput in = call.getInputStream();
		$result = in.readInt();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    return $result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
}

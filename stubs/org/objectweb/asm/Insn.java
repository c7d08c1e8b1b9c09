/*
 * Part of the bytecode library stand-in: one instruction as the visitors see it, read from and
 * written to class files through javassist.
 */
package org.objectweb.asm;

import java.util.Objects;

import javassist.bytecode.BadBytecode;
import javassist.bytecode.Bytecode;
import javassist.bytecode.CodeIterator;
import javassist.bytecode.ConstPool;
import javassist.bytecode.Descriptor;

final class Insn {

    private static final int ILOAD = 21, ISTORE = 54, RET = 169, WIDE = 196;
    private static final int INVOKEVIRTUAL = 182, INVOKEINTERFACE = 185;

    final int opcode;
    /** The local variable of a load, store or RET; -1 for other instructions. */
    final int var;
    /** The method called by an invoke instruction; null for other instructions. */
    final String owner, name, desc;

    Insn(int opcode, int var, String owner, String name, String desc) {
        this.opcode = opcode;
        this.var = var;
        this.owner = owner;
        this.name = name;
        this.desc = desc;
    }

    /**
     * Returns the instruction at pos as visitors see it, or null for a kind that no visitor
     * method takes (jumps, constants, fields, ...).
     */
    static Insn read(CodeIterator it, int pos, ConstPool cp) throws BadBytecode {
        int op = it.byteAt(pos);
        if (op <= 15 || (op >= 46 && op <= 53) || (op >= 79 && op <= 131)
                || (op >= 133 && op <= 152) || (op >= 172 && op <= 177)
                || op == 190 || op == 191 || op == 194 || op == 195) {
            return new Insn(op, -1, null, null, null);
        }
        if (op >= 26 && op <= 45) { // iload_0 .. aload_3
            return new Insn(ILOAD + (op - 26) / 4, (op - 26) % 4, null, null, null);
        }
        if (op >= 59 && op <= 78) { // istore_0 .. astore_3
            return new Insn(ISTORE + (op - 59) / 4, (op - 59) % 4, null, null, null);
        }
        if ((op >= 21 && op <= 25) || (op >= 54 && op <= 58) || op == RET) {
            return new Insn(op, it.byteAt(pos + 1), null, null, null);
        }
        if (op == WIDE && it.byteAt(pos + 1) != 132) { // all but wide iinc
            return new Insn(it.byteAt(pos + 1), it.u16bitAt(pos + 2), null, null, null);
        }
        if (op >= INVOKEVIRTUAL && op <= INVOKEINTERFACE) {
            int index = it.u16bitAt(pos + 1);
            String owner = cp.getTag(index) == ConstPool.CONST_InterfaceMethodref
                    ? cp.getInterfaceMethodrefClassName(index)
                    : cp.getMethodrefClassName(index);
            return new Insn(op, -1, owner.replace('.', '/'),
                    cp.getMethodrefName(index), cp.getMethodrefType(index));
        }
        return null;
    }

    void accept(MethodVisitor mv) {
        if (owner != null) {
            mv.visitMethodInsn(opcode, owner, name, desc);
        } else if (var >= 0) {
            mv.visitVarInsn(opcode, var);
        } else {
            mv.visitInsn(opcode);
        }
    }

    void write(Bytecode code) {
        if (owner != null) {
            int index = opcode == INVOKEINTERFACE
                    ? code.getConstPool().addInterfaceMethodrefInfo(
                            code.getConstPool().addClassInfo(owner), name, desc)
                    : code.getConstPool().addMethodrefInfo(
                            code.getConstPool().addClassInfo(owner), name, desc);
            code.addOpcode(opcode);
            code.addIndex(index);
            if (opcode == INVOKEINTERFACE) {
                code.add(Descriptor.paramSize(desc) + 1, 0);
            }
        } else if (var >= 0 && var <= 3 && opcode != RET) {
            // short forms: iload_0 is 26, istore_0 is 59, four per type
            code.addOpcode((opcode < ISTORE ? 26 + (opcode - ILOAD) * 4 : 59 + (opcode - ISTORE) * 4)
                    + var);
        } else if (var >= 0 && var < 256) {
            code.add(opcode, var);
        } else if (var >= 0) {
            code.add(WIDE, opcode);
            code.addIndex(var);
        } else {
            code.addOpcode(opcode);
        }
    }

    public boolean equals(Object o) {
        if (!(o instanceof Insn)) {
            return false;
        }
        Insn i = (Insn) o;
        return opcode == i.opcode && var == i.var && Objects.equals(owner, i.owner)
                && Objects.equals(name, i.name) && Objects.equals(desc, i.desc);
    }

    public int hashCode() {
        return opcode * 31 + var;
    }
}

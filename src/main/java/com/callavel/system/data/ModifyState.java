/*
 * Defines the modification states of a record and a transition table that gives a record's next
 * state when it receives another state.
 */
package com.callavel.system.data;

import com.callavel.biz.client.ActionException;

/**
 * 数据的记录状态
 */
public enum ModifyState {
    /**
     * 字段脏数据状态: 
     * 0-表示没改变，NEW-表示新增、EDIT-表示编辑过，DELETE-表示删除过
     */
    NONE, NEW, EDIT, DELETE;

    /**
     * Rows are indexed by the current state and columns by the received state. Only the listed
     * pairs are filled, and every other cell is null.
     */
    private static ModifyState[][] transTable = new ModifyState[ModifyState.values().length][ModifyState.values().length];
    static {
        // 记录原始值为none状态的
        transTable[NONE.ordinal()][NONE.ordinal()] = NONE;
        transTable[NONE.ordinal()][EDIT.ordinal()] = EDIT;
        transTable[NONE.ordinal()][DELETE.ordinal()] = DELETE;
        transTable[NONE.ordinal()][NEW.ordinal()] = NEW;
        // 记录原始值为EDIT状态的
        transTable[EDIT.ordinal()][NONE.ordinal()] = EDIT;
        transTable[EDIT.ordinal()][EDIT.ordinal()] = EDIT;
        transTable[EDIT.ordinal()][DELETE.ordinal()] = DELETE;
        // 记录原始值为新增状态的
        transTable[NEW.ordinal()][EDIT.ordinal()] = NEW;
        // 记录原始值为删除状态的
        transTable[DELETE.ordinal()][EDIT.ordinal()] = DELETE;
    }

    /**
     * 接受主动变化时的字段当前脏数据状态: 
     * @param state 记录变化字段变化时的记录状态
     * @return 返回新的状态的枚举类型, 返回值如下:
     * NONE-表示没改变，NEW-表示新增、EDIT-表示编辑过，DELETE-表示删除过
     */
    public ModifyState receive(ModifyState state) {
        if (state == null) {
            throw new ActionException("接受的状态不能为空");
        }
        // Examples: EDIT.receive(DELETE) gives DELETE, NEW.receive(EDIT) stays NEW, and
        // NEW.receive(DELETE) returns null because that cell is unset.
        return transTable[ordinal()][state.ordinal()];
    }

    /**
     * 是否是新增状态
     *
     * @return 是返回true，否则返回false
     */
    public boolean isNew() {
        return this.equals(NEW);
    }

    /**
     * 是否是更新状态
     *
     * @return 是返回true，否则返回false
     */
    public boolean isEdit() {
        return this.equals(EDIT);
    }

    /**
     * 是否是删除状态
     *
     * @return 是返回true，否则返回false
     */
    public boolean isDelete() {
        return this.equals(DELETE);
    }
}

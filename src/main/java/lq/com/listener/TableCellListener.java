/*
 * Watches a JTable's editor property to spot the start and end of a cell edit. When editing begins
 * it remembers the row, column and old value, and when it ends it compares them with the model's
 * current value. These mutable fields carry state between the two moments, so one instance tracks
 * one edit at a time, and the action receives a separate immutable-style copy.
 */
package lq.com.listener;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Objects;

import javax.swing.Action;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * @Description:监听JTable单元格编辑,编辑结束且值有变化时执行给定的Action
 * 通过表格的 "tableCellEditor" 属性得知编辑开始和结束:开始时记下行、列和旧值,
 * 结束时读取新值,新旧值不同才调用 action.actionPerformed。事件源是一个新的
 * TableCellListener,带着这次编辑的行、列、旧值和新值,所以 Action 里用
 * (TableCellListener) e.getSource() 读取。行和列是模型下标。
 */
public class TableCellListener implements PropertyChangeListener {
    private JTable table;
    private Action action;

    /**
     * On the attached listener these four fields hold the edit in progress; on the copies passed
     * to the action they hold the finished edit.
     */
    private int row;
    private int column;
    private Object oldValue;
    private Object newValue;

    /**
     * 创建后即挂到表格上
     */
    public TableCellListener(JTable table, Action action) {
        this.table = table;
        this.action = action;
        // Registration happens in the constructor, so two instances on the same table fire the
        // action twice for each change.
        this.table.addPropertyChangeListener(this);
    }

    /**
     * 交给Action的一次编辑的副本
     */
    private TableCellListener(int row, int column, Object oldValue, Object newValue) {
        this.row = row;
        this.column = column;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    /** 被编辑的行(模型下标) */
    public int getRow() {
        return row;
    }

    /** 被编辑的列(模型下标) */
    public int getColumn() {
        return column;
    }

    /** 编辑前的值 */
    public Object getOldValue() {
        return oldValue;
    }

    /** 编辑后的值 */
    public Object getNewValue() {
        return newValue;
    }

    @Override
    public void propertyChange(PropertyChangeEvent e) {
        if ("tableCellEditor".equals(e.getPropertyName())) {
            if (table.isEditing()) {
                // JTable.editCellAt 先设编辑器再设编辑行列,所以稍后再读行列和旧值
                SwingUtilities.invokeLater(() -> {
                    // Indices are converted to model order so that view sorting or column moves do
                    // not change which model cell is read when the edit ends.
                    row = table.convertRowIndexToModel(table.getEditingRow());
                    column = table.convertColumnIndexToModel(table.getEditingColumn());
                    oldValue = table.getModel().getValueAt(row, column);
                    // Clearing newValue marks the start of an edit; the final value is read only
                    // when the editor is removed.
                    newValue = null;
                });
            } else {
                // 编辑器移除前新值已写入模型
                newValue = table.getModel().getValueAt(row, column);
                // Objects.equals treats two nulls as equal, so leaving an empty cell empty does
                // not fire the action.
                if (!Objects.equals(newValue, oldValue)) {
                    // A fresh snapshot is passed so the action keeps fixed values even if a new
                    // edit overwrites this listener's fields.
                    TableCellListener tcl = new TableCellListener(row, column, oldValue, newValue);
                    ActionEvent event = new ActionEvent(tcl, ActionEvent.ACTION_PERFORMED, "");
                    // The action runs synchronously inside the property change notification.
                    action.actionPerformed(event);
                }
            }
        }
    }
}

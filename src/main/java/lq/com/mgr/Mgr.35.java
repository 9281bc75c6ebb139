package lq.com.mgr;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import lq.com.entity.WhiteListLeftPojo;
import lq.com.entity.WhiteListRightPojo;

public class Mgr {
  /**
   * true selects mapLagChinese for every label lookup, false selects mapLagEnglish. All three
   * fields are static, so the choice holds for every instance.
   */
  static Boolean                                    langType                           = true;
  static Map<String, String>                        mapLagChinese                      = new HashMap<String, String>();
  static Map<String, String>                        mapLagEnglish                      = new HashMap<String, String>();
  private IpConfigJTable.WhiteList.WhiteListRightTableModel whiteListRightTableModel   = null;
  private ArrayList                                 lstWhiteListRight                  = null;
  /**
   * Lazily created by getTblWhiteList and shared through the enclosing Mgr, so one table exists
   * per Mgr.
   */
  JTable                                            tblWhiteListRight;
  private JPanel                                    pnlWhiteListRightTop               = null;
  private JPanel                                    pnlWhiteListRightBot               = null;
  private JButton                                   jButtonWhiteListRightSearch        = null;
  private JButton                                   jButtonWhiteListRightClean         = null;
  private JButton                                   jButtonWhiteListRightAdd           = null;
  private JButton                                   jButtonWhiteListRightDelete        = null;
  private JButton                                   jButtonWhiteListRightSetUp         = null;
  private JButton                                   jButtonWhiteListRightSetUpDelete   = null;

  class IpConfigJTable extends JFrame {
    class WhiteList extends JDialog {

      /**
       * Table model over WhiteListLeftPojo rows with columns 0 (id), 1 (mod) and 2 (sn). Every
       * change method fires the matching table event.
       */
      class WhiteListLeftTableModel extends AbstractTableModel {
        private ArrayList                           listWhiteListLeft                  = new ArrayList();
        private String[]                            column;

        public String[] getColumn() {
          return column;

        }

        public WhiteListLeftTableModel() {
        }

        public WhiteListLeftTableModel(ArrayList listWhiteListLeft) {
          this();
          this.setList(listWhiteListLeft);
        }

        @Override
        public int getColumnCount() {
          return column.length;
        }

        @Override
        public int getRowCount() {
          return listWhiteListLeft.size();
        }

        @Override
        public Object getValueAt(int row, int col) {
          // 行数
          WhiteListLeftPojo pojo = null;
          if (row >= 0) {
            pojo = (WhiteListLeftPojo) listWhiteListLeft.get(row);
          }
          return getPropertyValueByCol(pojo, col);
        }

        public void setValueAt(Object value, int row, int col) {
          WhiteListLeftPojo pojo = (WhiteListLeftPojo) listWhiteListLeft.get(row);
          switch (col) {
          case 0:
            // value must not be null, since toString is called on it. Columns other than 0..2 fall
            // through to the AbstractTableModel default, which stores nothing.
            pojo.setId(value.toString());
            return;
          case 1:
            pojo.setMod(value.toString());
            return;
          case 2:
            pojo.setSn(value.toString());
            return;
          }
          super.setValueAt(value, row, col);
        }

        public void addList(int index, WhiteListLeftPojo pojo) {
          // Any index outside 0..size-1 appends instead of failing, so -1 or size both add at the
          // end. On an empty list size-1 is -1, so every index appends.
          if ((index < 0) || (index > (listWhiteListLeft.size() - 1))) {
            listWhiteListLeft.add(pojo);
            fireTableRowsInserted(listWhiteListLeft.size() - 1, listWhiteListLeft.size() - 1);
          } else {
            listWhiteListLeft.add(index, pojo);
            fireTableRowsInserted(index, index);
          }
        }

        public boolean deleteList(int index) {
          // Out-of-range indexes return false and fire no event.
          if ((index >= 0) && (index < listWhiteListLeft.size())) {
            listWhiteListLeft.remove(index);
            fireTableRowsDeleted(index, index);
            return true;
          }
          return false;
        }

        /**
         * Removes the first index rows, not the row at index. Any index from 0 to size is
         * accepted, so size empties the list and 0 returns true without firing an event, since a
         * range ending at -1 is not valid.
         */
        public boolean deleteList2(int index) {
          if ((index >= 0) && (index <= listWhiteListLeft.size())) {
            listWhiteListLeft.subList(0, index).clear();
            if (index > 0) {
              fireTableRowsDeleted(0, index - 1);
            }
            return true;
          }
          return false;
        }

        public boolean updateList(int index, WhiteListLeftPojo pojo) {
          if ((index >= 0) && (index < listWhiteListLeft.size())) {
            listWhiteListLeft.set(index, pojo);
            fireTableRowsUpdated(index, index);
            return true;
          }
          return false;
        }

        /**
         * Out-of-range indexes return null instead of throwing.
         */
        public WhiteListLeftPojo getList(int index) {
          if ((index >= 0) && (index < listWhiteListLeft.size())) {
            return (WhiteListLeftPojo) listWhiteListLeft.get(index);
          } else {
            return null;
          }
        }

        /**
         * Returns the live backing list, not a copy.
         */
        public ArrayList getList() {
          return listWhiteListLeft;
        }

        public void setList(ArrayList listTags) {
          // Keeps the caller's list itself, so later changes made through that list show in the
          // table without any event being fired.
          this.listWhiteListLeft = listTags;
          fireTableDataChanged();
        }

        public String getColumnName(int i) {
          return column[i];
        }

        public void setColumn(String[] column) {
          this.column = column;
        }

        public Object getPropertyValueByCol(WhiteListLeftPojo pojo, int col) {
          switch (col) {
          case 0:
            return pojo.getId();
          case 1:
            return pojo.getMod();

          case 2:
            return pojo.getSn();

          }
          return null;
        }

        public boolean isCellEditable(int row, int column) {
          // JTable never asks with column -1, so every real cell is read-only.
          if (column == -1) {
            return true;
          }
          return false;
        }

      }

      /**
       * Table model over WhiteListRightPojo rows with columns 0 (id) and 1 (sn). Every change
       * method fires the matching table event.
       */
      class WhiteListRightTableModel extends AbstractTableModel {
        private ArrayList                           listWhiteListRight                 = new ArrayList();
        private String[]                            column;

        public String[] getColumn() {
          return column;

        }

        public WhiteListRightTableModel() {
        }

        public WhiteListRightTableModel(ArrayList listWhiteListRight) {
          this();
          this.setList(listWhiteListRight);
        }

        @Override
        public int getColumnCount() {
          return column.length;
        }

        @Override
        public int getRowCount() {
          return listWhiteListRight.size();
        }

        @Override
        public Object getValueAt(int row, int col) {
          // 行数
          WhiteListRightPojo pojo = null;
          if (row >= 0) {
            pojo = (WhiteListRightPojo) listWhiteListRight.get(row);
          }
          return getPropertyValueByCol(pojo, col);
        }

        public void setValueAt(Object value, int row, int col) {
          WhiteListRightPojo pojo = (WhiteListRightPojo) listWhiteListRight.get(row);
          switch (col) {
          case 0:
            // value must not be null, since toString is called on it. Columns other than 0 and 1
            // fall through to the AbstractTableModel default, which stores nothing.
            pojo.setId(value.toString());
            return;
          case 1:
            pojo.setSn(value.toString());
            return;
          }
          super.setValueAt(value, row, col);
        }

        public void addList(int index, WhiteListRightPojo pojo) {
          // Any index outside 0..size-1 appends instead of failing, so -1 or size both add at the
          // end. On an empty list size-1 is -1, so every index appends.
          if ((index < 0) || (index > (listWhiteListRight.size() - 1))) {
            listWhiteListRight.add(pojo);
            fireTableRowsInserted(listWhiteListRight.size() - 1, listWhiteListRight.size() - 1);
          } else {
            listWhiteListRight.add(index, pojo);
            fireTableRowsInserted(index, index);
          }
        }

        public boolean deleteList(int index) {
          // Out-of-range indexes return false and fire no event.
          if ((index >= 0) && (index < listWhiteListRight.size())) {
            listWhiteListRight.remove(index);
            fireTableRowsDeleted(index, index);
            return true;
          }
          return false;
        }

        /**
         * Removes the first index rows, not the row at index. Any index from 0 to size is
         * accepted, so size empties the list and 0 returns true without firing an event, since a
         * range ending at -1 is not valid.
         */
        public boolean deleteList2(int index) {
          if ((index >= 0) && (index <= listWhiteListRight.size())) {
            listWhiteListRight.subList(0, index).clear();
            if (index > 0) {
              fireTableRowsDeleted(0, index - 1);
            }
            return true;
          }
          return false;
        }

        public boolean updateList(int index, WhiteListRightPojo pojo) {
          if ((index >= 0) && (index < listWhiteListRight.size())) {
            listWhiteListRight.set(index, pojo);
            fireTableRowsUpdated(index, index);
            return true;
          }
          return false;
        }

        /**
         * Out-of-range indexes return null instead of throwing.
         */
        public WhiteListRightPojo getList(int index) {
          if ((index >= 0) && (index < listWhiteListRight.size())) {
            return (WhiteListRightPojo) listWhiteListRight.get(index);
          } else {
            return null;
          }
        }

        /**
         * Returns the live backing list, not a copy.
         */
        public ArrayList getList() {
          return listWhiteListRight;
        }

        public void setList(ArrayList listTags) {
          // Keeps the caller's list itself, so later changes made through that list show in the
          // table without any event being fired.
          this.listWhiteListRight = listTags;
          fireTableDataChanged();
        }

        public String getColumnName(int i) {
          return column[i];
        }

        public void setColumn(String[] column) {
          this.column = column;
        }

        public Object getPropertyValueByCol(WhiteListRightPojo pojo, int col) {
          switch (col) {
          case 0:
            return pojo.getId();
          case 1:
            return pojo.getSn();

          }
          return null;
        }

        public boolean isCellEditable(int row, int column) {
          // JTable never asks with column -1, so every real cell is read-only.
          if (column == -1) {
            return true;
          }
          return false;
        }
      }

      class WhiteListRightJTable {

        public WhiteListRightTableModel getTmdWhiteListRight() {
          if (null == whiteListRightTableModel) {
            // Built once around the list in lstWhiteListRight at first call. Later calls return
            // this instance, so replacing lstWhiteListRight afterwards does not reach the model.
            whiteListRightTableModel = new WhiteListRightTableModel(lstWhiteListRight);
            // The header array must be set before the model is handed to a JTable, because
            // getColumnCount reads column.length and would throw while column is still null. A key
            // missing from the map leaves that header null.
            String col[] = { langType ? "白名单序号" : "ID", langType ? mapLagChinese.get("msg313") : mapLagEnglish.get("msg313") };
            whiteListRightTableModel.setColumn(col);
            return whiteListRightTableModel;
          } else {
            return whiteListRightTableModel;
          }
        }

        public JTable getTblWhiteList() {
          if (null == tblWhiteListRight) {
            tblWhiteListRight = new JTable(getTmdWhiteListRight());
            tblWhiteListRight.setEnabled(true);
            tblWhiteListRight.setRowSelectionAllowed(true);// 允许行选择
            tblWhiteListRight.setRowHeight(30);// 设置行高
            JTableHeader th = tblWhiteListRight.getTableHeader();
            Dimension dimension = th.getPreferredSize();
            dimension.height = 30;
            // Runs only after tblWhiteListRight is assigned, because setTagsWidth0 reads the
            // field. Equal preferred, min and max widths pin column 0 at 66 pixels so resizing
            // never changes it.
            setTagsWidth0(0, 66);// 设置列宽
            // 设置居中 开始
            DefaultTableCellRenderer r = new DefaultTableCellRenderer();
            r.setHorizontalAlignment(JLabel.CENTER);

            // One renderer instance centers both columns.
            tblWhiteListRight.getColumnModel().getColumn(1).setCellRenderer(r);
            tblWhiteListRight.getColumnModel().getColumn(0).setCellRenderer(r);
            // 设置居中 结束
            // 设置 表头能否拖动的
            tblWhiteListRight.getTableHeader().setReorderingAllowed(false);
            return tblWhiteListRight;
          } else {
            return tblWhiteListRight;
          }
        }

        private void setTagsWidth0(Integer colm, Integer width) {
          TableColumn cloumn = tblWhiteListRight.getColumnModel().getColumn(colm);
          cloumn.setPreferredWidth(width);
          cloumn.setMaxWidth(width);
          cloumn.setMinWidth(width);
        }

        public JPanel getPnlWhiteListTop() {
          if (null == pnlWhiteListRightTop) {
            pnlWhiteListRightTop = new JPanel();
            JLabel jLabel = new JLabel("当前白名单");
            jButtonWhiteListRightSearch = new JButton("查询");
            jButtonWhiteListRightAdd = new JButton("添加");
            jButtonWhiteListRightDelete = new JButton("删除");
            // The constructor texts are replaced by the map lookups in either language.
            if (langType) {
              jLabel.setText(mapLagChinese.get("msg316"));
              jButtonWhiteListRightSearch.setText(mapLagChinese.get("msg317"));
              jButtonWhiteListRightAdd.setText(mapLagChinese.get("add1"));
            } else {
              jLabel.setText(mapLagEnglish.get("msg316"));
              jButtonWhiteListRightSearch.setText(mapLagEnglish.get("msg317"));
              jButtonWhiteListRightAdd.setText(mapLagEnglish.get("add1"));
            }
            // Resources resolve against this class's package, lq/com/mgr/img/. A missing file
            // gives a null URL, and ImageIcon fails on it.
            jButtonWhiteListRightSearch.setIcon(new ImageIcon(getClass().getResource("img/sel.png")));
            jButtonWhiteListRightAdd.setIcon(new ImageIcon(getClass().getResource("img/add.png")));
            jButtonWhiteListRightDelete.setIcon(new ImageIcon(getClass().getResource("img/delete.png")));
            JPanel jPanel = new JPanel();
            jPanel.setLayout(new GridLayout(1, 3));
            jPanel.add(jLabel);
            jPanel.add(jButtonWhiteListRightSearch);
            jPanel.add(jButtonWhiteListRightAdd);
            pnlWhiteListRightTop.add(jPanel);
            return pnlWhiteListRightTop;

          } else {
            return pnlWhiteListRightTop;
          }
        }

        public JPanel getPnlWhiteListBot() {
          if (null == pnlWhiteListRightBot) {
            pnlWhiteListRightBot = new JPanel();

            jButtonWhiteListRightSetUp = new JButton("设置");
            jButtonWhiteListRightSetUpDelete = new JButton("删除白名单");
            jButtonWhiteListRightClean = new JButton("清空白名单");
            if (langType) {
              jButtonWhiteListRightSetUp.setText(mapLagChinese.get("msg158"));
              jButtonWhiteListRightSetUpDelete.setText(mapLagChinese.get("msg318"));
              jButtonWhiteListRightClean.setText(mapLagChinese.get("msg319"));
            } else {
              jButtonWhiteListRightSetUp.setText(mapLagEnglish.get("msg158"));
              jButtonWhiteListRightSetUpDelete.setText(mapLagEnglish.get("msg318"));
              jButtonWhiteListRightClean.setText(mapLagEnglish.get("msg319"));
            }
            jButtonWhiteListRightClean.setIcon(new ImageIcon(getClass().getResource("img/qk.png")));
            jButtonWhiteListRightSetUp.setIcon(new ImageIcon(getClass().getResource("img/szntp.jpg")));
            jButtonWhiteListRightSetUpDelete.setIcon(new ImageIcon(getClass().getResource("img/delete.png")));
            JPanel jPanel = new JPanel();
            jPanel.add(jButtonWhiteListRightSetUpDelete);
            jPanel.add(jButtonWhiteListRightClean);
            pnlWhiteListRightBot.add(jPanel);

            return pnlWhiteListRightBot;
          } else {
            return pnlWhiteListRightBot;
          }
        }

        private Object getData(Integer row, Integer tagsCol) {
          // Row and column are view indexes on the table, not model indexes.
          Object valueAt = getTblWhiteList().getValueAt(row, tagsCol);
          return valueAt;
        }

        public void initData() {
          // Called from the constructor, so a new WhiteListRightJTable replaces the shared list
          // before any model is built from it.
          lstWhiteListRight = new ArrayList();
        }

        public WhiteListRightJTable() {
          initData();
        }

      }

    }

  }

}

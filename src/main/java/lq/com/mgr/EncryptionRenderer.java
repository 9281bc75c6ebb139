/*
 * Renders a table cell as an icon chosen from the row's value in model column 14: "00", "01", any
 * other value and null each map to their own image. Every call builds a new opaque JLabel whose
 * background is the table's selection colour when selected and white otherwise.
 */
package lq.com.mgr;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class EncryptionRenderer implements TableCellRenderer{
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rows,
			int cols) {
		// The value argument is not used; the icon depends only on column 14 of the model.
		Object encryptionType = table.getModel().getValueAt(rows,14);
		if (encryptionType != null) {
			if(encryptionType.toString().equals("00")) {//智能key
				JLabel lab = new JLabel(new ImageIcon(getClass().getResource("img/key.png")));
				lab.setOpaque(true);
				if(isSelected) {
					lab.setBackground(table.getSelectionBackground());
				}else {
					lab.setBackground(Color.white);
				}
				return lab;
			}else if(encryptionType.toString().equals("01")) {//自定义
				JLabel lab = new JLabel(new ImageIcon(getClass().getResource("img/zd.png")));
				lab.setOpaque(true);
				if(isSelected) {
					lab.setBackground(table.getSelectionBackground());
				}else {
					lab.setBackground(Color.white);
				}
				return lab;
			}else {//默认 加密锁
				JLabel lab = new JLabel(new ImageIcon(getClass().getResource("img/lock.png")));
				lab.setOpaque(true);
				if(isSelected) {
					lab.setBackground(table.getSelectionBackground());
				}else {
					lab.setBackground(Color.white);
				}
				return lab;
			}
		}else {
			// A null column 14 value shows unk.png rather than the lock icon used for other
			// values.
			JLabel lab = new JLabel(new ImageIcon(getClass().getResource("img/unk.png")));
			lab.setOpaque(true);
			if(isSelected) {
				lab.setBackground(table.getSelectionBackground());
			}else {
				lab.setBackground(Color.white);
			}
			return lab;
		}
		
			
	}
	

}

package lq.com.mgr;
import java.awt.Color;
import java.awt.Font;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import lq.com.entity.AddIpPojo;
import lq.com.entity.GateWayEntity;
import lq.com.utils.AddGateWayPojo;
import lq.com.utils.LjfDataUtil;
import lq.com.utils.LjfHlIdUtil;
import lq.com.utils.LjfIDTransFormUtil;
import lq.com.utils.LjfStringToHexUtil;
import lq.com.utils.LjfTransFormUtil;
import lq.com.utils.LjfUnicodeUtil;
import lq.com.utils.LjfUtil;
import lq.com.utils.LjfWriteUtil;

public class Mgr {
    static Boolean langType=true;
    static Map<String, String> mapLagChinese=new HashMap<String, String>();
    static Map<String, String> mapLagEnglish=new HashMap<String, String>();
    private static Boolean setAPNFlag = false;
    private static JTextField jTextFieldApn1;
    private static JTextField jTextFieldApn2;
    private static JTextField jTextFieldApn3;
    private static JTextField jTextFieldApn4;
    private static JTextField jTextFieldApn5;
    private static JTextField jTextFieldApn6;
    private static JComboBox<Object> objectJComboBox7;
    private static JTextField jTextFieldApn9;
    private static JTextField jTextFieldApn10;
    private static JTextField jTextFieldApn11;
    private static JTextField jTextFieldGprs1;
    private static JTextField jTextFieldGprs2;
    private static JTextField jTextFieldGprs3;
    private static JTextField jTextFieldGprs4;
    private static JTextField jTextFieldGprs5;
    private static JTextField jTextFieldGprs6;
    private static JTextField jTextFieldGprs7;
    private static JTextField jTextFieldGprs8;
    private static JTextField jTextFieldGprs9;
    private static JTextField jTextFieldGprs10;
    private static JTextField jTextFieldGprs11;
    private static JTextField jTextFieldGprs12;
    private static JTextField jTextFieldGprs13;
    private static JTextField jTextFieldGprs14;
    private static Boolean isReciveIPFlag = false;

    private static JTextField jTextField4;
    private static JTextField jTextField5;
    private static JCheckBox chkbox42;
    private static Map<String, String> gateIPAndPwdMap =new HashMap<String, String>();

    private static Boolean addFlag = true;
    private static String sss;
    private static JComboBox<Object> objectJComboBoxIp;
    private static Integer projectSendTimes;
    private static Boolean uploadProjectFlag = true;
    private static Boolean uploadProjectFlagHaveData = true;
    private static Map<Integer, String> uploadProjectMap;
    private static String uploadProjectPathStr;

    private static Integer logSendTimes;
    private static Boolean uploadLogFlag = true;
    private static Boolean uploadLogFlagHaveData = true;
    private static Map<Integer, String> uploadLogMap;
    private static String uploadLogPathStr;
    private static StringBuffer stringBuffer;
    private static Integer reSendTimes = 0;
    private static boolean sendZipFlag = true;
    private static boolean sendAddConfigIpFlag = false;

    private static IpConfigTableModel ipConfigTableModel;
    private static JTable tblIpConfig=null;
    private static Map<String, Integer> flushMap=new HashMap<String, Integer>();
    private static AddGateWayTableModel addGateWayTableModel;
    private static AddGateWayJTable addGateWayJTable=null;
    private static AddIpConfigTableModel addIpConfigTableModel;
    private static AddIpConfigJTable addIpConfigJTable=null;
    static class ZipReceive implements Runnable{

        @Override
        public void run() {
            DatagramSocket datagramSocket;
            datagramSocket=null;
            try {
                datagramSocket=new DatagramSocket(19000);
                byte[] buf=new byte[1024];
                DatagramPacket datagramPacket = new DatagramPacket(buf,0,buf.length);
                //不断接收服务器的信息
                int i=0;
                while (true){
                    datagramSocket.receive(datagramPacket);
                    byte[] datas=datagramPacket.getData();
                    String str= LjfTransFormUtil.getBufHexStr(datas);

                    // gateway broadcasts (1007, or 1001 at offset 12) are handled in the else branch below
                    if(!str.substring(4,8).replace(" ","").equals("1007")&&!str.substring(12,16).replace(" ","").toLowerCase().equals("1001")){
                    if(str.substring(4,8).replace(" ","").equals("2000")&&str.substring(20,22).replace(" ","").equals("55")){
                        sendZipFlag=true;
                        reSendTimes=0;
                        continue;
                    }else if(str.substring(4,8).replace(" ","").equals("2001")&&str.substring(20,22).replace(" ","").equals("55")){
                        sendZipFlag=true;
                        reSendTimes=0;
                        continue;
                    }else if((datagramPacket.getLength()>=754)&&(str.substring(4,8).replace(" ","").equals("1001"))){
                        sendAddConfigIpFlag=true;
                        isReciveIPFlag=true;
                        String substringIPOr = str.substring(1500, 1508);
                        if (langType) {
                            sss = substringIPOr.equals("00000000") ? mapLagChinese.get("ip4") : "DHCP";
                        } else {
                            sss = substringIPOr.equals("00000000") ? mapLagEnglish.get("ip4") : "DHCP";
                        }
                        if (objectJComboBoxIp != null) {
                            objectJComboBoxIp.setSelectedItem(sss);
                        }
                        String substringIP1 = str.substring(20, 20 + 64);
                        String substringMask1 = str.substring(20 + 64, 20 + 64 + 64);
                        AddIpPojo o1 = new AddIpPojo();
                        o1.setIpAddr(LjfStringToHexUtil.convertHexToString(substringIP1) == null ? null : LjfStringToHexUtil.convertHexToString(substringIP1).trim());
                        o1.setMask(LjfStringToHexUtil.convertHexToString(substringMask1) == null ? null : LjfStringToHexUtil.convertHexToString(substringMask1).trim());


                        String substringIP2 = str.substring(20 + 64 + 64, 20 + 64 + 64 + 64);
                        String substringMask2 = str.substring(20 + 64 + 64 + 64, 20 + 64 + 64 + 64 + 64);
                        AddIpPojo o2 = new AddIpPojo();
                        o2.setIpAddr(LjfStringToHexUtil.convertHexToString(substringIP2) == null ? null : LjfStringToHexUtil.convertHexToString(substringIP2).trim());
                        o2.setMask(LjfStringToHexUtil.convertHexToString(substringMask2) == null ? null : LjfStringToHexUtil.convertHexToString(substringMask2).trim());

                        String substringIP3 = str.substring(20 + 64 + 64 + 64 + 64, 20 + 64 + 64 + 64 + 64 + 64);
                        String substringMask3 = str.substring(20 + 64 + 64 + 64 + 64 + 64, 20 + 64 + 64 + 64 + 64 + 64 + 64);
                        AddIpPojo o3 = new AddIpPojo();
                        o3.setIpAddr(LjfStringToHexUtil.convertHexToString(substringIP3) == null ? null : LjfStringToHexUtil.convertHexToString(substringIP3).trim());
                        o3.setMask(LjfStringToHexUtil.convertHexToString(substringMask3) == null ? null : LjfStringToHexUtil.convertHexToString(substringMask3).trim());


                        String substringIP4 = str.substring(20 + 64 + 64 + 64 + 64 + 64 + 64, 20 + 64 + 64 + 64 + 64 + 64 + 64 + 64);
                        String substringMask4 = str.substring(20 + 64 + 64 + 64 + 64 + 64 + 64 + 64, 20 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64);
                        AddIpPojo o4 = new AddIpPojo();
                        o4.setIpAddr(LjfStringToHexUtil.convertHexToString(substringIP4) == null ? null : LjfStringToHexUtil.convertHexToString(substringIP4).trim());
                        o4.setMask(LjfStringToHexUtil.convertHexToString(substringMask4) == null ? null : LjfStringToHexUtil.convertHexToString(substringMask4).trim());

                        String substringIP5 = str.substring(20 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64, 20 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64);
                        String substringMask5 = str.substring(20 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64, 20 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64);
                        AddIpPojo o5 = new AddIpPojo();
                        o5.setIpAddr(LjfStringToHexUtil.convertHexToString(substringIP5) == null ? null : LjfStringToHexUtil.convertHexToString(substringIP5).trim());
                        o5.setMask(LjfStringToHexUtil.convertHexToString(substringMask5) == null ? null : LjfStringToHexUtil.convertHexToString(substringMask5).trim());

                        String substringIP6 = str.substring(20 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64, 20 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64);
                        String substringMask6 = str.substring(20 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64, 20 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64);
                        AddIpPojo o6 = new AddIpPojo();
                        o6.setIpAddr(LjfStringToHexUtil.convertHexToString(substringIP6) == null ? null : LjfStringToHexUtil.convertHexToString(substringIP6).trim());
                        o6.setMask(LjfStringToHexUtil.convertHexToString(substringMask6) == null ? null : LjfStringToHexUtil.convertHexToString(substringMask6).trim());

                        String substringIP7 = str.substring(20 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64, 20 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64);
                        String substringMask7 = str.substring(20 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64, 20 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64);
                        AddIpPojo o7 = new AddIpPojo();
                        o7.setIpAddr(LjfStringToHexUtil.convertHexToString(substringIP7) == null ? null : LjfStringToHexUtil.convertHexToString(substringIP7).trim());
                        o7.setMask(LjfStringToHexUtil.convertHexToString(substringMask7) == null ? null : LjfStringToHexUtil.convertHexToString(substringMask7).trim());

                        String substringIP8 = str.substring(20 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64, 20 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64);
                        String substringMask8 = str.substring(20 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64, 20 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64);
                        AddIpPojo o8 = new AddIpPojo();
                        o8.setIpAddr(LjfStringToHexUtil.convertHexToString(substringIP8) == null ? null : LjfStringToHexUtil.convertHexToString(substringIP8).trim());
                        o8.setMask(LjfStringToHexUtil.convertHexToString(substringMask8) == null ? null : LjfStringToHexUtil.convertHexToString(substringMask8).trim());

                        String substringIP9 = str.substring(20 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64, 20 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64);
                        String substringMask9 = str.substring(20 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64, 20 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64);
                        AddIpPojo o9 = new AddIpPojo();
                        o9.setIpAddr(LjfStringToHexUtil.convertHexToString(substringIP9) == null ? null : LjfStringToHexUtil.convertHexToString(substringIP9).trim());
                        o9.setMask(LjfStringToHexUtil.convertHexToString(substringMask9) == null ? null : LjfStringToHexUtil.convertHexToString(substringMask9).trim());

                        String substringIP10 = str.substring(20 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64, 20 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64);
                        String substringMask10 = str.substring(20 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64, 20 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64 + 64);
                        AddIpPojo o10 = new AddIpPojo();
                        o10.setIpAddr(LjfStringToHexUtil.convertHexToString(substringIP10) == null ? null : LjfStringToHexUtil.convertHexToString(substringIP10).trim());
                        o10.setMask(LjfStringToHexUtil.convertHexToString(substringMask10) == null ? null : LjfStringToHexUtil.convertHexToString(substringMask10).trim());
                        if (chkbox42 != null) {
                            String shibie = str.substring(1492, 1500);
                            if (shibie.equals("01000000")) {
                                chkbox42.setSelected(true);
                            } else {
                                chkbox42.setSelected(false);
                            }
                        }

                        AddGateWayPojo g1 = new AddGateWayPojo();
                        if (jTextField4 != null) {
                            String strG1 = str.substring(1364, 1364 + 64);
                            jTextField4.setText(LjfStringToHexUtil.convertHexToString(strG1) == null ? null : LjfStringToHexUtil.convertHexToString(strG1).trim());
                            g1.setNext(LjfStringToHexUtil.convertHexToString(strG1) == null ? null : LjfStringToHexUtil.convertHexToString(strG1).trim());
                        }
                        if (jTextField5 != null) {
                            String strG2 = str.substring(1300, 1300 + 64);
                            jTextField5.setText(LjfStringToHexUtil.convertHexToString(strG2) == null ? null : LjfStringToHexUtil.convertHexToString(strG2).trim());
                            g1.setAim(LjfStringToHexUtil.convertHexToString(strG2) == null ? null : LjfStringToHexUtil.convertHexToString(strG2).trim());
                        }

                        if (addGateWayTableModel != null) {
                            int[] arr1;
                            if (addGateWayJTable != null) {
                                addGateWayJTable.getTblAddGateWay().selectAll();
                                arr1 = addGateWayJTable.getTblAddGateWay().getSelectedRows();
                                addGateWayJTable.getTblAddGateWay().clearSelection();
                                for (int ii = 0; ii < arr1.length; ii++) {
                                    addGateWayTableModel.deleteList(arr1[ii] - ii);
                                }
                            }

                            if (g1.getAim() != null || g1.getNext() != null) {
                                addGateWayTableModel.addList2(g1);
                            }
                        }
                        if (addIpConfigTableModel != null) {
                            if (addIpConfigJTable != null) {
                                addIpConfigJTable.getTblAddIpConfig().selectAll();
                                int[] arr2 = addIpConfigJTable.getTblAddIpConfig().getSelectedRows();
                                addIpConfigJTable.getTblAddIpConfig().clearSelection();
                                for (int ii = 0; ii < arr2.length; ii++) {
                                    addIpConfigTableModel.deleteList(arr2[ii] - ii);
                                }
                            }

                            if (addFlag) {
                                if (o1.getIpAddr() != null || o1.getMask() != null) {
                                    addIpConfigTableModel.addList2(o1);
                                }
                                if (o2.getIpAddr() != null || o2.getMask() != null) {
                                    addIpConfigTableModel.addList2(o2);
                                }
                                if (o3.getIpAddr() != null || o3.getMask() != null) {
                                    addIpConfigTableModel.addList2(o3);
                                }
                                if (o4.getIpAddr() != null || o4.getMask() != null) {
                                    addIpConfigTableModel.addList2(o4);
                                }
                                if (o5.getIpAddr() != null || o5.getMask() != null) {
                                    addIpConfigTableModel.addList2(o5);
                                }
                                if (o6.getIpAddr() != null || o6.getMask() != null) {
                                    addIpConfigTableModel.addList2(o6);
                                }
                                if (o7.getIpAddr() != null || o7.getMask() != null) {
                                    addIpConfigTableModel.addList2(o7);
                                }
                                if (o8.getIpAddr() != null || o8.getMask() != null) {
                                    addIpConfigTableModel.addList2(o8);
                                }
                                if (o9.getIpAddr() != null || o9.getMask() != null) {
                                    addIpConfigTableModel.addList2(o9);
                                }
                                if (o10.getIpAddr() != null || o10.getMask() != null) {
                                    addIpConfigTableModel.addList2(o10);
                                }
                            }
                        }
                    }else
                    if (datagramPacket.getLength()>=16&&str.substring(4, 8).replace(" ", "").equals("2014")) {
                        uploadProjectFlagHaveData=false;
                        String substringThisLen = str.substring(12, 16);
                        String substringTotalLen = str.substring(16, 24);
                        String substringCount = str.substring(24, 28);
                        String substringIsLast = str.substring(28, 30);
                        int thisInt = Integer.parseInt(substringThisLen, 16);
                        int lenthInt = Integer.parseInt(LjfIDTransFormUtil.getIDStr(substringTotalLen), 16);
                        int lenthCot = Integer.parseInt(substringCount, 16);
                        String compactStr = str.replace(" ", "");
                        int writeEnd = (thisInt - 12) * 2 + 30;
                        if (thisInt < 12 || writeEnd > compactStr.length()) {
                            continue;
                        }
                        String substringWriteStr = compactStr.substring(30, writeEnd);
                        uploadProjectMap.put(lenthCot, substringWriteStr);

                        if (!(substringIsLast.equals("66") && lenthCot == 0)) {
                            if (substringIsLast.equals("66")) {
                                for (int i1 = 0; i1 < lenthCot + 1; i1++) {
                                    stringBuffer.append(uploadProjectMap.get(i1));
                                }
                                if ((stringBuffer.toString().length() / 2) == lenthInt) {
                                    LjfWriteUtil.writeProjectToFile(uploadProjectPathStr, stringBuffer.toString());
                                    uploadProjectFlag = false;
                                }
                            } else {
                                if (lenthCot == projectSendTimes) {
                                    projectSendTimes++;
                                }
                            }
                        } else {
                            LjfWriteUtil.writeProjectToFile(uploadProjectPathStr, substringWriteStr);
                            uploadProjectFlag = false;
                        }
                    }else if (datagramPacket.getLength()>=16&&str.substring(4, 8).replace(" ", "").equals("2015")) {
                        uploadLogFlagHaveData=false;
                        String substringThisLen = str.substring(12, 16);
                        String substringTotalLen = str.substring(16, 24);
                        String substringCount = str.substring(24, 28);
                        String substringIsLast = str.substring(28, 30);
                        int thisInt = Integer.parseInt(substringThisLen, 16);
                        int lenthInt = Integer.parseInt(LjfIDTransFormUtil.getIDStr(substringTotalLen), 16);
                        int lenthCot = Integer.parseInt(substringCount, 16);
                        String compactStr = str.replace(" ", "");
                        int writeEnd = (thisInt - 12) * 2 + 30;
                        if (thisInt < 12 || writeEnd > compactStr.length()) {
                            continue;
                        }
                        String substringWriteStr = compactStr.substring(30, writeEnd);
                        uploadLogMap.put(lenthCot, substringWriteStr);

                        if (!(substringIsLast.equals("66") && lenthCot == 0)) {
                            if (substringIsLast.equals("66")) {
                                for (int i1 = 0; i1 < lenthCot + 1; i1++) {
                                    stringBuffer.append(uploadLogMap.get(i1));
                                }
                                if ((stringBuffer.toString().length() / 2) == lenthInt) {
                                    LjfWriteUtil.writeProjectToFile(uploadLogPathStr, stringBuffer.toString());
                                    uploadLogFlag = false;
                                }
                            } else {
                                if (lenthCot == logSendTimes) {
                                    logSendTimes++;
                                }
                            }
                        } else {
                            LjfWriteUtil.writeProjectToFile(uploadLogPathStr, substringWriteStr);
                            uploadLogFlag = false;
                        }
                    }else if (datagramPacket.getLength()>=570&&str.substring(4, 8).replace(" ", "").equalsIgnoreCase("100D")) {
                        String str2 = str.substring(16, 80);
                        String str3= str.substring(80, 80 + 128);
                        String str4= str.substring(80 + 128, 80 + 128+128);
                        String str5= str.substring(80 + 128+128, 80 + 128+128+128);
                        String str6= str.substring(80 + 128+128+128, 80 + 128+128+128+128);
                        String str7= str.substring(80+128+128+128+128, 80+128+128+128+128+128);
                        String str8= str.substring(80+128+128+128+128+128, 80+128+128+128+128+128+32);
                        String str9= str.substring(80+128+128+128+128+128+32, 80+128+128+128+128+128+32+128);
                        String str10= str.substring(80+128+128+128+128+128+32+128, 80+128+128+128+128+128+32+128+128);
                        String str11= str.substring(80+128+128+128+128+128+32+128+128, 80+128+128+128+128+128+32+128+128+128);
                        String s0=LjfUnicodeUtil.toUnicode(str2);
                        String s1=LjfUnicodeUtil.toUnicode(str3);
                        String s2=LjfUnicodeUtil.toUnicode(str4);
                        String s3=LjfUnicodeUtil.toUnicode(str5);
                        String s4=LjfUnicodeUtil.toUnicode(str6);
                        String s5=LjfUnicodeUtil.toUnicode(str7);
                        String s6=LjfUnicodeUtil.toUnicode(str8);
                        String s9=LjfUnicodeUtil.toUnicode(str9);
                        String s10=LjfUnicodeUtil.toUnicode(str10);
                        String s11=LjfUnicodeUtil.toUnicode(str11);
                        if (jTextFieldApn1 != null) {
                            jTextFieldApn1.setText(s0.trim());
                        }
                        if (jTextFieldApn2 != null) {
                            jTextFieldApn2.setText(s1.trim());
                        }
                        if (jTextFieldApn3 != null) {
                            jTextFieldApn3.setText(s4.trim());
                        }
                        if (jTextFieldApn4 != null) {
                            jTextFieldApn4.setText(s2.trim());
                        }
                        if (jTextFieldApn5 != null) {
                            jTextFieldApn5.setText(s3.trim());
                        }
                        if (jTextFieldApn6 != null) {
                            jTextFieldApn6.setText(s5.trim());
                        }
                        if (objectJComboBox7 != null) {
                            objectJComboBox7.setSelectedItem(s6.trim());
                        }
                        if (jTextFieldApn9 != null) {
                            jTextFieldApn9.setText(s9.trim());
                        }
                        if (jTextFieldApn10 != null) {
                            jTextFieldApn10.setText(s10.trim());
                        }
                        if (jTextFieldApn11 != null) {
                            jTextFieldApn11.setText(s11.trim());
                        }
                    }else if (datagramPacket.getLength()>=570&&str.substring(4, 8).replace(" ", "").equalsIgnoreCase("100e")) {

                        setAPNFlag=true;
                    } else if (datagramPacket.getLength()>=322&&str.substring(4, 8).replace(" ", "").equalsIgnoreCase("100f")) {
                        DecimalFormat df = new DecimalFormat("0.00");
                        DecimalFormat fnum = new DecimalFormat("##0.0");
                        String str11= str.substring(16, 16+8);
                        Float f = LjfUtil.HexString2binaryString(LjfIDTransFormUtil.getIDStr(str11));
                        String gprs1 = fnum.format(f);
                        String gprs2=null;
                        if(langType){
                            if(str.substring(24,24+2).equals("02")){
                                gprs2=mapLagChinese.get("gprs12");
                            }else if(str.substring(208,336).equals("01")){
                                gprs2=mapLagChinese.get("gprs13");
                            } else {
                                gprs2=mapLagChinese.get("gprs14");
                            }
                        }else {
                            if(str.substring(24,24+2).equals("02")){
                                gprs2=mapLagEnglish.get("gprs12");
                            }else if(str.substring(208,336).equals("01")){
                                gprs2=mapLagEnglish.get("gprs13");
                            } else {
                                gprs2=mapLagEnglish.get("gprs14");
                            }
                        }
                        String gprs3="";
                        if(langType){
                            if(str.substring(24+2,24+2+2).equals("00")){
                                gprs3=mapLagChinese.get("gprs15");
                            }else if(str.substring(24+2,24+2+2).equals("01")){
                                gprs3=mapLagChinese.get("gprs16");
                            } else {
                                gprs3=mapLagChinese.get("gprs17");
                            }
                        }else {
                            if(str.substring(24+2,24+2+2).equals("00")){
                                gprs3=mapLagEnglish.get("gprs15");
                            }else if(str.substring(24+2,24+2+2).equals("01")){
                                gprs3=mapLagEnglish.get("gprs16");
                            } else {
                                gprs3=mapLagEnglish.get("gprs17");
                            }
                        }
                        String str9= str.substring(28, 28+4);
                        int int4 =Integer.parseInt(LjfIDTransFormUtil.getIDStr(str9),16);

                        String gprs5=LjfUnicodeUtil.toUnicode(str.substring(32, 32+64));
                        String gprs6=LjfUnicodeUtil.toUnicode(str.substring(32+64, 32+64+64));
                        String gprs7=LjfUnicodeUtil.toUnicode(str.substring(32+64+64, 32+64+64+32));
                        String gprs8=LjfUnicodeUtil.toUnicode(str.substring(32+64+64+32, 32+64+64+32+64));
                        String gprs9=LjfUnicodeUtil.toUnicode(str.substring(32+64+64+32+64, 32+64+64+32+64+64));
                        String gprs10=LjfUnicodeUtil.toUnicode(str.substring(32+64+64+32+64+64, 32+64+64+32+64+64+64));
                        String gprs11=LjfUnicodeUtil.toUnicode(str.substring(32+64+64+32+64+64+64, 32+64+64+32+64+64+64+64));
                        String gprs12=LjfUnicodeUtil.toUnicode(str.substring(32+64+64+32+64+64+64+64, 32+64+64+32+64+64+64+64+64));
                        String gprs13=LjfUnicodeUtil.toUnicode(str.substring(32+64+64+32+64+64+64+64+64, 32+64+64+32+64+64+64+64+64+64));
                        String gprs14=LjfUnicodeUtil.toUnicode(str.substring(32+64+64+32+64+64+64+64+64+64, 32+64+64+32+64+64+64+64+64+64+64));
                        Font font = new Font(null, Font.BOLD, 13);
                        if (jTextFieldGprs1 != null) {
                            if(langType){
                                jTextFieldGprs1.setText(gprs1+" (分钟)");
                            }else {
                                jTextFieldGprs1.setText(gprs1+"(minute)");
                            }
                            jTextFieldGprs1.setFont(font);
                        }
                        if (jTextFieldGprs2 != null) {
                            jTextFieldGprs2.setText(gprs2);
                            jTextFieldGprs2.setFont(font);
                        }
                        if (jTextFieldGprs3 != null) {
                            jTextFieldGprs3.setText(gprs3);
                            jTextFieldGprs3.setFont(font);
                        }
                        if (jTextFieldGprs4 != null) {
                            jTextFieldGprs4.setText(int4+"");
                            if(int4==0){
                                jTextFieldGprs4.setForeground(Color.RED);
                            }else if(int4>=0&&int4<10){
                                jTextFieldGprs4.setForeground(Color.MAGENTA);
                            }else if(int4>=10&&int4<15){
                                jTextFieldGprs4.setForeground(Color.PINK);
                            }else if(int4>=15&&int4<20){
                                jTextFieldGprs4.setForeground(new Color(128,128,0));
                            }else if(int4>=20&&int4<25){
                                jTextFieldGprs4.setForeground(new Color(34,139,34));
                            }else if(int4>=25&&int4<40){
                                jTextFieldGprs4.setForeground(Color.BLUE);
                            }
                            jTextFieldGprs4.setFont(font);
                        }
                        if (jTextFieldGprs5 != null) {
                            jTextFieldGprs5.setText(gprs5);
                            jTextFieldGprs5.setFont(font);

                        }
                        if (jTextFieldGprs6 != null) {
                            jTextFieldGprs6.setText(gprs6);
                            jTextFieldGprs6.setFont(font);
                        }
                        if (jTextFieldGprs7 != null) {
                            jTextFieldGprs7.setText(gprs7);
                            jTextFieldGprs7.setFont(font);
                        }
                        if (jTextFieldGprs8 != null) {
                            jTextFieldGprs8.setText(gprs8);
                            jTextFieldGprs8.setFont(font);
                        }
                        if (jTextFieldGprs9 != null) {
                            jTextFieldGprs9.setText(gprs9);
                            jTextFieldGprs9.setFont(font);
                        }
                        if (jTextFieldGprs10 != null) {
                            jTextFieldGprs10.setText(gprs10);
                            jTextFieldGprs10.setFont(font);
                        }
                        if (jTextFieldGprs11 != null) {
                            jTextFieldGprs11.setText(gprs11);
                            jTextFieldGprs11.setFont(font);
                        }
                        if (jTextFieldGprs12 != null) {
                            jTextFieldGprs12.setText(gprs12);
                            jTextFieldGprs12.setFont(font);
                        }
                        if (jTextFieldGprs13 != null) {
                            jTextFieldGprs13.setText(gprs13);
                            jTextFieldGprs13.setFont(font);
                        }
                        if (jTextFieldGprs14 != null) {
                            jTextFieldGprs14.setText(gprs14);
                            jTextFieldGprs14.setFont(font);
                        }
                    }
                    }else {
                        String substring = null;
                        if(str.length()>=460&&str.substring(4, 8).replace(" ", "").equals("1007")){
                            substring = str.substring(0,460);
                        }else {
                            substring = str.substring(0,648);
                        }

                        String name16 = null;
                        String sn16 = null;
                        String pwd16 = null;
                        String model16 = null;
                        String softVersion16 = null;
                        String hardVersion16 = null;
                        String iccid16 = null;
                        String csq16 = null;
                        String wifiC = null;
                        String pwds = null;
                        String pwdT = null;
                        String time16 = null;
                        String mac116 = null;
                        String mac216 = null;
                        String gprs16 = null;
                        String nameV = null;
                        GateWayEntity g = new GateWayEntity();
                        if(str.length()>=460&&str.substring(4, 8).replace(" ", "").equals("1007")){
                             name16 = substring.substring(16, 118);
                             sn16 = substring.substring(118, 150);
                             pwd16 = substring.substring(150, 182);
                             model16 = substring.substring(182, 214);
                             softVersion16 = substring.substring(214, 230);
                             hardVersion16 = substring.substring(230, 246);
                             iccid16 = substring.substring(246, 310);
                             csq16 = substring.substring(310, 312);
                             time16 = substring.substring(312, 320);
                             mac116 = substring.substring(320, 384);
                             mac216 = substring.substring(384, 448);
                             gprs16 = substring.substring(448, 456);

                        }else if ((!substring.substring(2, 6).toLowerCase().equals("0131")) && (!substring.substring(2, 6).toLowerCase().equals("0141"))) {
                             name16 = substring.substring(16, 144);
                            //SN号
                             sn16 = substring.substring(144, 176);
                            //密码
                             pwd16 = substring.substring(176, 208);
                            //machine type
                             model16 = substring.substring(208, 240);
                            //软件版本
                             softVersion16 = substring.substring(240, 272);
                             hardVersion16 = substring.substring(272, 304);
                             iccid16 = substring.substring(304, 368);
                             time16 = substring.substring(368, 376);
                             gprs16 = substring.substring(376, 384);
                             csq16 = substring.substring(384, 386);
                             wifiC = substring.substring(386, 388);
                             pwds = substring.substring(388, 390);

                        } else {
                            name16 = substring.substring(16, 144);
                            //SN号
                            sn16 = substring.substring(144, 208);
                            //密码
                            pwd16 = substring.substring(208, 240);
                            //machine type
                            model16 = substring.substring(240, 272);
                            //软件版本
                            softVersion16 = substring.substring(272, 304);
                            hardVersion16 = substring.substring(304, 336);
                            iccid16 = substring.substring(336, 400);
                            time16 = substring.substring(400, 408);
                            gprs16 = substring.substring(408, 416);
                            csq16 = substring.substring(416, 418);
                            wifiC = substring.substring(418, 420);
                            pwds = substring.substring(420, 422);
                            pwdT=substring.substring(422, 424);
                            if(substring.substring(2, 6).toLowerCase().equals("0141")){
                                nameV=substring.substring(616,648);
                            }
                        }

                    g.setSn(LjfStringToHexUtil.convertHexToString(sn16) != null ? LjfStringToHexUtil.convertHexToString(sn16).trim() : null);
                    g.setIpAddr(datagramPacket.getAddress().toString().replace("/","")!=null?datagramPacket.getAddress().toString().replace("/","").trim():null);
                        g.setEncryptionCode(pwds);
                    if (pwds != null&&(pwds.equals("01")||pwds.equals("02"))&&pwdT!=null&&pwdT!=null) {

                        g.setPwdT(Integer.parseInt(pwdT, 16)+"");

                    }
                    if (pwds != null&&(pwds.equals("01")||pwds.equals("02")) &&pwdT!=null&&pwdT!=null) {

                        g.setPwdT(Integer.parseInt(pwdT, 16)+"");

                    }
                        g.setPwd("******");
                    g.setModel(LjfStringToHexUtil.convertHexToString(model16) != null ? LjfStringToHexUtil.convertHexToString(model16).trim() : null);
                    g.setSoftVersion(LjfStringToHexUtil.convertHexToString(softVersion16) != null ? LjfStringToHexUtil.convertHexToString(softVersion16).trim() : null);

                    g.setSystemVersion(LjfStringToHexUtil.convertHexToString(hardVersion16) != null ? LjfStringToHexUtil.convertHexToString(hardVersion16).trim() : null);
                    g.setSignal(Integer.parseInt(csq16,16)+"");
                        if(nameV!=null){
                            if(LjfStringToHexUtil.convertHexToString(nameV) != null){
                                String trim = LjfStringToHexUtil.convertHexToString(nameV).trim();
                                g.setNameVir(trim);
                            }else {
                                g.setNameVir(g.getModel());
                            }
                        }else {
                                g.setNameVir(g.getModel());
                            }

                    if (g.getSignal().equals("254")&&wifiC!=null) {
                        g.setSignal("254"+Integer.parseInt(wifiC,16));
                    }
                    if (langType) {
                        g.setIccid(LjfStringToHexUtil.convertHexToString(iccid16) != null ? LjfStringToHexUtil.convertHexToString(iccid16).trim() : "无");
                    }else {
                        g.setIccid(LjfStringToHexUtil.convertHexToString(iccid16) != null ? LjfStringToHexUtil.convertHexToString(iccid16).trim() : "None");
                    }

                        tblIpConfig.getColumnModel().getColumn(9).setCellRenderer(new ImageRenderer());
                    tblIpConfig.getColumnModel().getColumn(13).setCellRenderer(new EncryptionRenderer());
                    int int1 = Integer.parseInt(LjfHlIdUtil.getHlStr(time16), 16);
                    g.setGateWayTime(LjfDataUtil.getDataStr(int1));
                    g.setGateWayDesc(LjfUnicodeUtil.toUnicode(name16) != null ? LjfUnicodeUtil.toUnicode(name16).trim() : null);

                    flushMap.put(g.getSn(),1);
                    if (LjfStringToHexUtil.convertHexToString(sn16)!= null&&LjfStringToHexUtil.convertHexToString(pwd16)!= null) {
                        gateIPAndPwdMap.put(LjfStringToHexUtil.convertHexToString(sn16).trim(),LjfStringToHexUtil.convertHexToString(pwd16).trim());
                    }
                    if(ipConfigTableModel!=null){
                        int rowCount = ipConfigTableModel.getRowCount();
                        Map<String, Integer> map=new HashMap<>();
                        for (int m = 0; m < rowCount; m++) {
                            if (ipConfigTableModel.getValueAt(m, 0) != null){
                                String s=ipConfigTableModel.getValueAt(m, 0).toString();
                                if(s.contains("[")){
                                    String[] split = s.split("\\[");
                                    s=split[0];
                                }
                                    map.put(s, m);
                            }
                        }
                        Integer integer=map.get(g.getSn());
                        if(integer!=null){
                            ipConfigTableModel.setValueAt(g.getGateWayTime(),integer,11);
                            ipConfigTableModel.setValueAt(g.getIpAddr(),integer,1);
                            ipConfigTableModel.setValueAt(g.getPwd(),integer,2);
                            ipConfigTableModel.setValueAt(g.getModel(),integer,3);
                            ipConfigTableModel.setValueAt(g.getSoftVersion(),integer,4);
                            ipConfigTableModel.setValueAt(g.getCpu(),integer,5);
                            ipConfigTableModel.setValueAt(g.getMemory(),integer,6);
                            ipConfigTableModel.setValueAt(g.getDisk(),integer,7);
                            ipConfigTableModel.setValueAt(g.getSystemVersion(),integer,8);
                            ipConfigTableModel.setValueAt(g.getSignal(),integer,9);
                            ipConfigTableModel.setValueAt(g.getIccid(),integer,10);
                            ipConfigTableModel.setValueAt(g.getGateWayDesc(),integer,12);
                            ipConfigTableModel.setValueAt(g.getEncryption(),integer,13);
                            ipConfigTableModel.setValueAt(g.getEncryptionCode(),integer,14);
                            ipConfigTableModel.setValueAt(g.getPwdT(),integer,15);
                            ipConfigTableModel.setValueAt(g.getNameVir(),integer,16);
                            tblIpConfig.repaint();
                        }else {
                            ipConfigTableModel.addList2(g);
                        }
                    }else {
                        ipConfigTableModel.addList2(g);
                    }
                }
                }
            } catch (IOException e) {
                String msg1;
                String tit1;
                if (langType) {
                    msg1 = mapLagChinese.get("msg190");
                    tit1 = mapLagChinese.get("tip1");
                } else {
                    msg1 = mapLagEnglish.get("msg190");
                    tit1 = mapLagEnglish.get("tip1");
                }
                JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.INFORMATION_MESSAGE);
                System.exit(0);
                e.printStackTrace();
            }finally {
                assert datagramSocket != null;
                datagramSocket.close();
            }
        }
    }
}

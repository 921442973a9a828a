/*
 * Holds four independent lists of string filter values, each created by its add method the first
 * time it is used, plus string constants for filter values. Each list field stays null until an
 * item is added. Only the fourth list has a getter; the other three are reached through their
 * public fields.
 */
package app.report.listeners;

import java.util.ArrayList;
import java.util.List;

/**
 * 报表筛选条件类
 * 
 * 这个类的作用：
 * 1. 保存四组字符串筛选条件
 * 2. 列表在第一次添加时创建
 * 3. 提供第四组条件的访问方法
 */
public class ReportFilter {
    
    /**
     * 第一组筛选条件
     */
    public List<String> firstList;
    
    /**
     * 第二组筛选条件
     */
    public List<String> secondList;
    
    /**
     * 第三组筛选条件
     */
    public List<String> thirdList;
    
    /**
     * 第四组筛选条件
     */
    public List<String> fourthList;
    
    /**
     * 筛选条件常量定义
     */
    public static final String VALUE_ON = "1";
    public static final String VALUE_ZERO = "0";
    /**
     * Same string as VALUE_ON, so a value equal to one of them also equals the other.
     */
    public static final String VALUE_ONE = "1";
    public static final String VALUE_TWO = "2";
    public static final String VALUE_THREE = "3";

    /**
     * 添加第一组筛选条件
     * 如果列表为空则创建新列表，然后添加筛选条件
     * 
     * @param firstValue 第一组筛选条件值
     */
    public void addFirstItem(String firstValue) {
        // The null check creates the list only once; later values, including duplicates and null,
        // are appended in call order, since ArrayList accepts both.
        if (firstList == null) {
            firstList = new ArrayList<>();
        }
        firstList.add(firstValue);
    }

    /**
     * 添加第二组筛选条件
     * 如果列表为空则创建新列表，然后添加筛选条件
     * 
     * @param secondValue 第二组筛选条件值
     */
    public void addSecondItem(String secondValue) {
        if (secondList == null) {
            secondList = new ArrayList<>();
        }
        secondList.add(secondValue);
    }

    /**
     * 添加第三组筛选条件
     * 如果列表为空则创建新列表，然后添加筛选条件
     * 
     * @param thirdValue 第三组筛选条件值
     */
    public void addThirdItem(String thirdValue) {
        if (thirdList == null) {
            thirdList = new ArrayList<>();
        }
        thirdList.add(thirdValue);
    }

    /**
     * 添加第四组筛选条件
     * 如果列表为空则创建新列表，然后添加筛选条件
     * 
     * @param fourthValue 第四组筛选条件值
     */
    public void addFourthItem(String fourthValue) {
        if (fourthList == null) {
            fourthList = new ArrayList<>();
        }
        fourthList.add(fourthValue);
    }

    /**
     * 获取第四组筛选条件
     * 
     * @return 第四组筛选条件列表
     */
    public List<String> getFourthList() {
        // Returns null, not an empty list, when addFourthItem has never been called, so callers
        // must check before iterating.
        return fourthList;
    }
}

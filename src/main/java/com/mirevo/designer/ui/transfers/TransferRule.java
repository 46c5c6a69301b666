package com.mirevo.designer.ui.transfers;

import jet.controls.JetObject;
import jet.datastream.DSTemplatible;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptPageFooterPanel;
import jet.report.JetRptPageHeaderPanel;
import jet.report.chart.JetRptChartPlatform;

/**
 * 
 * 목적 : transfer rule 에 대한 규칙을 적용한다. Drag&amp;Drop된 시에 해당요소(들)이 해당 컨테이너에 삽입될 수 있는지 판단하여 준다. 
 * 주요 매소드 : isValidContainer, 
 * getKeyForClassName
 * 
 */

public class TransferRule {
	
	/**
	 * '싱글톤'을 만들기위한 인스턴스 객체
	 */
    private static TransferRule instance = null;
    /**
     * xml 문서에 기술된 규칙을 해석하는 객체
     */
    private ParseTransferRuleXML parser = null;

    /**
     * 생성자
     */
    private TransferRule(){
        // The rule file is parsed once, in the constructor, so later rule edits take effect only
        // in a new instance.
        parser = new ParseTransferRuleXML();
        parser.loadContainerRules();
    }
    
    /**
     * '싱글톤' 패턴의 인스턴스 객체 만드는 함수.  
     * @return TransferRule
     */
    public static synchronized TransferRule getInstance(){
        if(instance == null){
            instance = new TransferRule();
        }
        return instance;
    }
    
    /**
     * 한 개에 필드(child)가 parent 에 들어가는 것이 유효한가 판단한다. 
     * @param source 삽입되는 객체의 키
     * @param target 삽입될 부모 컨테이너 클래스 명
     * @return boolean (삽입 가능 여부)
     */
    public boolean isValidContainer(String source, String target){
        return parser.isValidContainer(source, target);
    }
    
    /**
     * 한 개에 필드(child)가 parent 에 들어가는 것이 유효한가 판단한다. 
     * @param target 삽입될 부모 컨테이너
     * @param child 삽입되는 객체
     * @return boolean (삽입 가능 여부)
     */
    public boolean isValidContainer(JetObject target, JetObject child) { 
        // Every child must implement DSTemplatible or the cast below throws; object type 4096 is
        // looked up under the key "udoObject".
        String childName = child.getClass().getName(); 
        if( ((DSTemplatible) child).getObjectType() == 4096 ) { 
            childName = "udoObject"; 
        } 
        if( child instanceof JetRptChartPlatform) { 
            // A chart that inherits data is never valid in a page header, page footer or detail
            // panel, whatever the rule file says.
            if(((JetRptChartPlatform) child).dataInherit.get() ) { 
                return target instanceof JetRptPageHeaderPanel ||  target instanceof JetRptPageFooterPanel ||  target instanceof JetRptDetailPanel ? false : isValidContainer(target, childName); 
            } 
        } 
        return isValidContainer(target, childName);  
    } 
    
    /**
     * 한 개에 필드(child)가 parent 에 들어가는 것이 유효한가 판단한다. 
     * @param target 삽입될 부모 컨테이너
     * @param source 클래스 명 ( 삽입 되는 객체 ) 
     * @return boolean (삽입 가능 여부)
     */
    public boolean isValidContainer(JetObject target, String source){
    	// Only the source class name is mapped to a rule key; the target is looked up by its plain
    	// class name.
    	String sourceContainer = getKeyForClassName(source);
    	String targetContainer = target.getClass().getName();
    	return isValidContainer(sourceContainer, targetContainer);
    }
    
    /**
     * 클래스 명을 통해서 규칙의 키를 얻어온다.
     * @param input 전체 클래스 명
     * @return String ( 키 ) 
     */
    private String getKeyForClassName(String input){
        return parser.getKeyByDesigerClassName(input);
    }
    
}

/*
 * Renders a JSP widget that lets a user load saved IP or email settings from a list and save the
 * current form values under a name. doStartTag writes a script block with show/hide, save and load
 * functions, then two hidden, absolutely positioned layers, and doEndTag writes the icons that
 * switch between those layers. The load script and both pickers are built from the same records,
 * fetched through a BBMgrLocal looked up by JNDI, so a list position selects the matching script
 * branch. Each generated function, layer and hidden input ends in the id suffix, so several tags
 * can share one page.
 */
package com.telvetor.vantage.web.view;

import com.telvetor.vantage.commons.BBType;
import com.telvetor.vantage.config.BBMgrLocal;
import com.telvetor.vantage.config.BBMgrLocalHome;

import java.io.IOException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.naming.InitialContext;
import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.beanutils.DynaBean;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionMapping;

/**
 *
 * <p>Title:CompBBTag</p>
 * <p>Description: Control the BB component</p>
 */
public final class CompBBTag extends TagSupport {
/*
*  === DEBUG Facility ===
*/
  Logger log = Logger.getLogger(this.getClass());

  /**
   * suffix that tells this tag's script functions, layers and fields apart
   */
  private String id="0";

  private String name="name";

  /**
   * Selects the widget kind: "0" writes the IP scripts and inputs, "1" the email ones, and
   * "CustomerBB" adds only a load button calling loadCustomerBB; any other value gives layers with
   * no load script.
   */
  private String type="type";

  private String left="cx";

  private String top="cy";

  /**
   * Either a fixed IP type code "0" to "3", which is written straight into the hidden ipType
   * input, or the name of a page field whose value saveBB copies at save time.
   */
  private String ipType="ipType";

  /**
   * Name of the page field holding the start address; saveBB copies it and the load script fills
   * it.
   */
  private String startIP="startIP";

  /**
   * Name of the end-address field; when null, saveBB copies no end value and no hidden endIP input
   * is written.
   */
  private String endIP=null;

  /**
   * Name of the subnet mask field; when null, the load script writes a mask value into the end
   * field instead.
   */
  private String subnetMask=null;

  /**
   * Name of the page field that the email save and load scripts read and fill.
   */
  private String email="email";

  /**
   * Page code for a single address; the load script maps stored type 1 to it, and filterIpByType
   * compares the type field against it.
   */
  private Byte singleValue = new Byte("1");

  /**
   * Page code for an address range, mapped from stored type 2.
   */
  private Byte rangeValue = new Byte("2");

  /**
   * Page code for a subnet mask entry, mapped from stored type 3.
   */
  private Byte subnetMaskValue = new Byte("3");

  public CompBBTag() {
  }

  public String getId(){
    return this.id ;
  }

  public void setId(String id){
    this.id = id;
    return;
  }

  public String getName(){
    return this.name ;
  }

  public void setName(String name){
    this.name = name;
    return;
  }

  public String getType(){
    return this.type ;
  }

  public void setType(String type){
    this.type = type;
    return;
  }

  public String getLeft(){
    return this.left ;
  }

  public void setLeft(String left){
    this.left = left;
    return;
  }

  public String getTop(){
    return this.top ;
  }

  public void setTop(String top){
    this.top = top;
    return;
  }

  public String getIpType(){
    return this.ipType ;
  }

  public void setIpType(String ipType){
    this.ipType = ipType;
    return;
  }

  public String getStartIP(){
    return this.startIP ;
  }

  public void setStartIP(String startIP){
    this.startIP= startIP;
    return;
  }

  public String getEndIP(){
    return this.endIP;
  }

  public void setEndIP(String endIP){
    this.endIP = endIP;
    return;
  }

  public String getEmail(){
    return this.email ;
  }

  public void setEmail(String email){
    this.email= email;
    return;
  }

  /**
   * Writes the scripts and the load/save layers of the BB component.
   */
  public int doStartTag() throws JspException {
    try {
      JspWriter out = pageContext.getOut();
      // Everything up to the closing SCRIPT tag is one script block, wrapped in an HTML comment.
      out.println("<SCRIPT language=javascript>");
      out.println("<!--");

     //
     //  function for on/off hide layer
     //
     out.println("function toExit_" + this.id + "(){");
     // The generated toExit takes 'show' or 'hide' and an element id; any other word passes
     // through unchanged as the visibility value, and a missing element is ignored.
     out.println("var args=toExit_" + this.id + ".arguments;");
     out.println("var visible=args[0];");
     out.println("if(visible=='show')visible='visible';");
     out.println("if(visible=='hide')visible='hidden';");
     out.println("theObj=document.getElementById(args[1]);");
     out.println("if(theObj)theObj.style.visibility=visible;");
     out.println("}");

    // BBMgrLocalHome is looked up through a JNDI context built from explicit naming properties
    // rather than the container default; a failed lookup or create ends the tag with a
    // JspException.
    Properties props = new Properties();
    props.put("java.naming.factory.initial",
                "org.jnp.interfaces.NamingContextFactory");
    props.put("java.naming.provider.url", "localhost:1099");

    InitialContext jndiContext = new InitialContext(props);

    BBMgrLocalHome home = (BBMgrLocalHome) jndiContext.lookup("BBMgrLocal");
    BBMgrLocal config =home.create();
    // Filled by the load loops below with names and ids; they stay empty unless type is "0" or
    // "1", so the pickers then have no entries.
    Collection bbName = new Vector(0);
    Collection bbId= new Vector(0);

    HttpSession session = pageContext.getSession();
    HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();

    // Needs the session attribute user and the Struts mapping the request carries; the mapping's
    // form name is passed back in each save URL.
    String user = (String)session.getAttribute("user");
    ActionMapping mapping=(ActionMapping)request.getAttribute("org.apache.struts.action.mapping.instance");
    String formName=mapping.getName();

    if (this.type.equals("0") ){

        if(pageContext.getAttribute("FILTER_IP") == null ){

          /**
           * filter ip for all widget
           */
          out.println("function filterIpByType(){");
          // filterIpByType(type, start, end, mask, cond) returns early when the type or start
          // field is missing or cond is false; otherwise single enables only start, range enables
          // start and end and disables a distinct mask field, and subnet mask enables start and
          // mask.
          out.println("var args = filterIpByType.arguments;");
          out.println(" if(args[0] == undefined || args[1] == undefined || !args[4] ) return ;");
          out.println("if(args[0].value=='" + this.singleValue +"'){ args[1].disabled=false; if(args[2] !=undefined) args[2].disabled=true; if(args[3] !=undefined) args[3].disabled=true;}"
                 + "if(args[0].value=='" + this.rangeValue +"'){ args[1].disabled=false; if(args[2] !=undefined) args[2].disabled=false;if(args[3] !=undefined && args[2] != args[3]) args[3].disabled=true;}"
                 + "if(args[0].value=='" + this.subnetMaskValue +"'){ args[1].disabled=false; if(args[2] !=undefined) args[2].disabled=true; if(args[3] !=undefined) args[3].disabled=false;}");
          out.println("}");

          pageContext.setAttribute("FILTER_IP_METHOD","DONE");
        }
        /*****************************************************************************************
         *                              IP Type BB
         *****************************************************************************************/
         //
         // onApply function for save
         //
         out.println("function saveBB_" + this.id + "(){" );

        // A literal code 0 to 3 is fixed in the hidden input at render time, so only a field name
        // needs copying here.
        if (!( this.ipType.equals("0") ||
               this.ipType.equals("1") ||
               this.ipType.equals("2") ||
               this.ipType.equals("3") )){
                out.println("document.forms[0].ipType_" + this.id + ".value=document.forms[0]."+ this.ipType + ".value;");
            }

        // Copies the page values into this tag's suffixed hidden inputs, which are what the
        // submitted form carries.
        out.println("document.forms[0].startIP_" + this.id + ".value=document.forms[0]." + this.startIP +".value;");

        if (this.endIP != null){
            out.println("document.forms[0].endIP_" + this.id + ".value=document.forms[0]." + this.endIP +".value;");
        }
        if (this.subnetMask != null){
            out.println("document.forms[0].subnetMask_" + this.id + ".value=document.forms[0]." + this.subnetMask +".value;");
        }

        // bbTag_<id> is the text input of the combo list in the save layer; an empty name stops
        // the save before the form action is changed.
        out.println("if(document.all['bbTag_" + this.id + "'].value==\"\" || document.all['bbTag_" + this.id + "'].value==null){");
        out.println("alert('Input bb name can not be empty.');");
        out.println("return;");
        out.println("}");

        // With the default codes typeValue becomes 1_2_3, telling the save action which code means
        // single, range and subnet mask.
        StringBuffer tValue = new StringBuffer();
        tValue.append(this.singleValue).append("_").append(this.rangeValue).append("_").append(this.subnetMaskValue);
        out.println("document.forms[0].action=\"/vantage/BB/Component/saveasIpBB.do?action=saveAsBB&type=0"
                   + "&id=" + this.id + "&typeValue=" + tValue + "&formName=" + formName + "\" ;");

          out.println("document.forms[0].submit();");
        out.println("}");


     //
     // onApply function for load
     //
     out.println("function loadIPBB_" + this.id + "(index){");

        // -1 means nothing is selected in the picker.
        out.println("if(index==-1) return;");

        // Each record's position i becomes the branch index==i, and the same order fills bbName
        // and bbId, so the select's selectedIndex picks this record's values.
        Collection bbObjInfos = config.convertLocalToDynaBean(config.getBBInfoByOwnerAndType(user, null, BBType.IP.getLabel()));
        Object [] ipBBInfos = bbObjInfos.toArray();
        for(int i = 0; i < ipBBInfos.length ; i++){
          Long bbid = (Long) ((DynaBean) ipBBInfos[i] ).get("id");
          bbId.add(((DynaBean) ipBBInfos[i] ).get("id"));
          bbName.add(((DynaBean) ipBBInfos[i] ).get("name"));

          // The stored type byte is swapped for this tag's page codes, so after setSingleValue(5)
          // a stored 1 is written as "5"; a byte other than 1, 2 or 3 is written unchanged.
          DynaBean ipBBConfs = config.getBBDynaBean(bbid,124);
            Byte typeValue = (Byte)ipBBConfs.get("type");
            if ( typeValue.equals(new Byte( "1" ) )){
                 typeValue = this.singleValue;
            }else if( typeValue.equals(new Byte( "2" ) ) ){
                 typeValue = this.rangeValue;
            }else if( typeValue.equals(new Byte( "3" ) ) ){
                 typeValue = this.subnetMaskValue;
            }
          out.print("if(index==" + i +") var args=new Array(\"" + typeValue + "\",\"");
          // Stored strings go through escapeJs so quotes and markup characters cannot end the
          // JavaScript string early.
          out.println(escapeJs((String)ipBBConfs.get("start")) + "\",\"" + escapeJs((String)ipBBConfs.get("end")) + "\");");
        }

        out.println("var a,b,c,d;");
        out.println("a=eval(\"document.all['" + ipType + "']\");");
        out.println("b=eval(\"document.all['" + startIP + "']\");");
        out.println("c=eval(\"document.all['" + endIP + "']\");");
        if (this.subnetMask != null){
            out.println("d=eval(\"document.all['" + subnetMask + "']\");");
        }else{
            out.println("d=eval(\"document.all['" + endIP + "']\");");
        }

        // Clears the fields first, so values from an earlier load do not remain where the new
        // record has none.
        out.println("if(b) b.value = '';" );
        out.println("if(c) c.value = '';" );
        out.println("if(d) d.value = '';" );

        // cond is false when the type element has no value property, and filterIpByType then
        // leaves the enabled states alone.
        out.println("var cond = true; if(document.all['" + this.ipType + "'].value == undefined ) cond = false;");
        out.println("if(a)");
        out.println("document.all['" + ipType + "'].value=args[0];" );
        out.println("if(b)");
          out.println("document.all['" + startIP + "'].value=args[1];");
        // args[2] goes to the end field only for a range and to the mask field only for a subnet
        // mask; without a subnetMask field the mask value lands in the end field.
        out.println("if(c && args[0] == '" + this.rangeValue +"')");

        out.println("document.all['" + endIP + "'].value=args[2];" );
        out.println("if(d && args[0] == '" + this.subnetMaskValue +"')");

          if (this.subnetMask != null){
            out.println("document.all['" + subnetMask + "'].value=args[2];" );
          }else{
            out.println("document.all['" + endIP + "'].value=args[2];" );
          }
        // Re-applies the enable and disable rules for the newly loaded type.
        out.println("filterIpByType(a,b,c,d,cond);" );
      out.println("}");
    }
    if (this.type.equals("1") ){
        /*****************************************************************************************
         *                              EMAIL Type BB
         *****************************************************************************************/
         //
         // onApply function for save
         //
         out.println("function saveBB_" + this.id + "(){" );
        // The email save follows the IP one: copy the field into email_<id>, require a name, then
        // point the form at the email save action and submit.
        out.println("document.forms[0].email_" + this.id + ".value=document.forms[0]." + this.email +".value;");
        out.println("if(document.all['bbTag_" + this.id + "'].value==\"\" || document.all['bbTag_" + this.id + "'].value==null){");
        out.println("alert('Input bb name can not be empty.');");
        out.println("return;");
        out.println("}");

        out.println("document.forms[0].action=\"/vantage/BB/Component/saveasEmailBB.do?action=saveAsBB&type=1"
                   + "&id=" + this.id + "&formName=" + formName + "\" ;");

          out.println("document.forms[0].submit();");
        out.println("}");


     //
     // onApply function for load
     //
     out.println("function loadEmailBB_" + this.id + "(index){");
        out.println("if(index==-1) return;");

        Collection bbObjInfos = config.convertLocalToDynaBean(config.getBBInfoByOwnerAndType(user, null, BBType.EMAIL.getLabel()));
        Object [] emailBBInfos = bbObjInfos.toArray();
        for(int i = 0; i < emailBBInfos.length ; i++){
          Long bbid = (Long) ((DynaBean) emailBBInfos[i] ).get("id");
          bbId.add(((DynaBean) emailBBInfos[i] ).get("id"));
          bbName.add(((DynaBean) emailBBInfos[i] ).get("name"));

          DynaBean emailBBConfs = config.getBBDynaBean(bbid,125);
          // One branch per stored email record, in the same index order as the pickers below.
          out.println("if(index==" + i +") var args=new Array(\""+ escapeJs((String)emailBBConfs.get("emailAddr")) +"\");");
        }

        // Fills the email field only if it exists on the page.
        out.println("theObj=eval(\"document.all['" + this.email + "']\");");
        out.println("if(theObj != undefined )");
          out.println("document.all['" + this.email + "'].value=args[0];" );
      out.println("}");
    }
      out.println("//-->");
      out.println("</SCRIPT>");
      //
      //  layer for load bb function 
      //
    out.println("<div id=loadLayer_" + this.id + " style=\"Z-Index:100; left:" + this.left + "; top:" + this.top + "; width=20px; height=20px; position:absolute; visibility: hidden; background-color: #9999CC; layer-background-color: #9999CC; border: 1px none #000000;\">");
    out.println("<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\" class=\"functionPath\">");
    out.println("<tr>");
      out.println("<td align=center>");

    // names and ids share indices, since both were filled in the same loop.
    Object [] names = bbName.toArray();
    Object [] ids = bbId.toArray();
    out.println("<select name=\"BBSelection_" + this.id + "\">");
    for(int i = 0; i < names.length ; i++){
        // Options carry no value, so the load scripts rely only on selectedIndex.
        out.println("<option >" + escapeHtml((String)names[i]) + "</option>");
    }
    out.println("</select><td></tr>");

    out.println("<tr>");
      out.println("<td align=right>");
      if ( this.type.equals("0") ){
        // Each button passes the current selectedIndex to the load function of its kind.
        out.println("<img style=\"cursor:hand\" onClick=\"javascript:loadIPBB_" + this.id + "(document.forms[0].BBSelection_" + this.id + ".selectedIndex)\" src=\"/vantage/images/button_bbPopup_apply.gif\" width=\"41\" height=\"15\">" );
    }
    if (  this.type.equals("1") ){
        out.println("<img style=\"cursor:hand\" onClick=\"javascript:loadEmailBB_" + this.id + "(document.forms[0].BBSelection_" + this.id + ".selectedIndex)\" src=\"/vantage/images/button_bbPopup_apply.gif\" width=\"41\" height=\"15\">" );
    }
    if (this.type.equals("CustomerBB") ){
        out.println("<img style=\"cursor:hand\" onClick=\"javascript:loadCustomerBB(document.all['BBSelection_" + this.id + "'].options[document.BBSelection.selectedIndex].value)\" src=\"/vantage/images/button_bbPopup_apply.gif\" width=\"41\" height=\"15\">" );
    }
        out.println("&nbsp");
        out.println("<img style=\"cursor:hand\" onClick=\"javascript:toExit_" + this.id + "('hide','loadLayer_" + this.id + "')\" src=\"/vantage/images/button_bbPopup_close.gif\" width=\"41\" height=\"15\">" );
    out.println("</td></tr></table>");
    out.println("</div>");

      //
      //  layer for save bb function 
      //

    String refererPath = request.getHeader("Referer");
    log.debug("request.getHeader():" + refererPath);
    log.debug("current page :" + pageContext.getPage());
    ServletConfig servlet = pageContext.getServletConfig();
    pageContext.getServletContext() ;
    log.debug("servlet.getServletName():" + servlet.getServletName());

    // Save layer at the same spot as the load layer; the doEndTag icons show one while hiding the
    // other.
    out.println("<div id=saveLayer_" + this.id + " style=\"Z-Index:100; left:" + this.left + "; top:" + this.top + "; width=20px; height=20px; position:absolute; visibility: hidden; background-color: #9999CC; layer-background-color: #9999CC; border: 1px none #000000;\">");
    out.println("<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\" class=\"functionPath\">");
    out.println("<tr>");
      out.println("<td align=center>");
    //combo list control setup
    out.println("<?import namespace=\"zycnm\" implementation=\"/vantage/pages/commons/uicontrol/comboList.htc\"/>");
    /*************************************************************************************************
     *                                              inputName 
     *************************************************************************************************/
    out.println("<zycnm:comboList id=\"combList_" + this.id + "\" inputName=\"bbTag_" + this.id + "\"  imgPath=\"/vantage/pages/commons/uicontrol\">");
    for(int i = 0; i < names.length ; i++){
        // Option values are record ids, while the text is the escaped name.
        out.println("<zycnm:option value=" + ids[i] + ">" + escapeHtml((String)names[i]) + "</zycnm:option>");
    }
    out.println("</zycnm:comboList>");
    out.println("</td></tr>");
    out.println("<tr><td align=right>");
    if ( this.type.equals("0") ){
          // A hidden type field tells the save action which kind is submitted.
          out.println("<input type=\"hidden\" name=\"type\" value=\"0\">");
        if ( ( this.ipType.equals("0") ||
                this.ipType.equals("1") ||
                this.ipType.equals("2") ||
                this.ipType.equals("3") )){
          out.println("<input type=\"hidden\" name=\"ipType_" + this.id + "\" value=\"" + this.ipType +"\">");
        }else{
          out.println("<input type=\"hidden\" name=\"ipType_" + this.id + "\" >");
        }
        out.println("<input type=\"hidden\" name=\"startIP_" + this.id + "\" >");
        if ( this.endIP != null ){
            out.println("<input type=\"hidden\" name=\"endIP_" + this.id + "\" >");
        }
        if ( this.subnetMask != null ){
            out.println("<input type=\"hidden\" name=\"subnetMask_" + this.id + "\" >");
        }
    }
    if ( this.type.equals("1") ){
        out.println("<input type=\"hidden\" name=\"type\" value=\"1\">");
          out.println("<input type=\"hidden\" name=\"email_" + this.id + "\" >");
    }
    if (  this.type.equals("CustomerBB") ){
    }

    // Apply calls the saveBB function written above; close only hides the layer.
    out.println("<img style=\"cursor:hand\" onClick=\"javascript:saveBB_" + this.id + "()\" src=\"/vantage/images/button_bbPopup_apply.gif\" width=\"41\" height=\"15\">" );
    out.println("&nbsp;&nbsp;&nbsp");
    out.println("<img style=\"cursor:hand\" onClick=\"javascript:toExit_" + this.id + "('hide','saveLayer_" + this.id + "')\" src=\"/vantage/images/button_bbPopup_close.gif\" width=\"41\" height=\"15\">" );

    out.println("</td></tr></table>");

   out.println("</div>");
   }catch(Exception e){
       // Any failure, including the lookup or a cast, surfaces as a JspException wrapping the
       // cause.
       throw new JspException(e);
   }
   // SKIP_BODY: the tag's body content is never evaluated.
   return(SKIP_BODY);
  }
  /**
   * Writes the load and save icons of the BB component.
   */
  public int doEndTag() throws JspException {
    try {
      JspWriter out = pageContext.getOut();
      String icon_BB_open = new String("/vantage/images/icon_BB_open.gif");
      String icon_BB_save = new String("/vantage/images/icon_BB_save.gif");

    // The open icon hides the save layer before showing the load layer, so the two never overlap.
    out.print( "<a href=\"javascript:" +
      "toExit_" + this.id + "('hide','saveLayer_" + this.id + "');" +
      "toExit_" + this.id + "('show','loadLayer_" + this.id + "');\">");
      out.print("<img src=\"" + icon_BB_open + "\" width=19 height=19 border=0 alt='Load from BB' ></a>&nbsp;");

    HttpSession session = pageContext.getSession();
    // Needs a session attribute param holding a Hashtable with a Boolean bbFlag; the save icon is
    // written only when that flag is false.
    Boolean bbFlagValue = (Boolean)((java.util.Hashtable)session.getAttribute("param")).get("bbFlag");
    if ( !( bbFlagValue).booleanValue() ){
        out.print("<a href=\"javascript:" +
        "toExit_" + this.id + "('hide','loadLayer_" + this.id + "');" +
        "toExit_" + this.id + "('show','saveLayer_" + this.id + "');document.forms[0].bbTag_" + this.id + ".focus();\">");
        out.println("<img src=\"" + icon_BB_save + "\" width=19 height=19 border=0 alt='Save as BB'></a>");
    }
  } catch (IOException e) {
               // Write errors are only logged, so the tag still returns EVAL_PAGE.
               log.debug(e);
  }
  return (EVAL_PAGE);
  }
  /**
   * Releases the tag state.
   */
  public void release() {
      super.release();
  }

  /**
   * getRangeValue
   *
   * @return Byte
   */
  public Byte getRangeValue() {
    return rangeValue;
  }

  /**
   * getSingleValue
   *
   * @return Byte
   */
  public Byte getSingleValue() {
    return singleValue;
  }

  /**
   * getSubnetMaskValue
   *
   * @return Byte
   */
  public Byte getSubnetMaskValue() {
    return subnetMaskValue;
  }

  /**
   * setRangeValue
   *
   * @param value Byte
   */
  public void setRangeValue(Byte value) {
    this.rangeValue = value;
  }

  /**
   * setSingleValue
   *
   * @param value Byte
   */
  public void setSingleValue(Byte value) {
    this.singleValue = value;
  }

  /**
   * setSubnetMaskValue
   *
   * @param value Byte
   */
  public void setSubnetMaskValue(Byte value) {
    this.subnetMaskValue = value;
  }

  public String getSubnetMask() {
    return subnetMask;
  }

  public void setSubnetMask(String value) {
    this.subnetMask = value;
  }

  /**
   * Escapes the five HTML-special characters, so "a<b" becomes "a&lt;b"; null returns null.
   */
  private static String escapeHtml(String s) {
    if (s == null) return null;
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  private static String escapeJs(String s) {
    if (s == null) return null;
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == '\\' || c == '"' || c == '\'') {
        sb.append('\\').append(c);
      } else if (c < 0x20 || c == '<' || c == '>' || c == '&' || c == '\u2028' || c == '\u2029') {
        sb.append("\\u").append(Integer.toHexString(c | 0x10000).substring(1));
      } else {
        sb.append(c);
      }
    }
    return sb.toString();
  }

}

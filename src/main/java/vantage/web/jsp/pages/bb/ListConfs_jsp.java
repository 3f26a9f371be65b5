/*
 * Renders a page listing configuration sections for one item, chosen by the bbid request
 * parameter, inside a Struts form that posts to /BB/All/processBB.do. _jspService writes the
 * static HTML and a client-side setDispatch function, and hands each Struts tag to a private
 * helper. Each helper borrows a handler from a pool, sets its attributes, runs it and returns it
 * to the pool. Helpers return true when the page must stop, and every caller then returns at once.
 * The General and LAN rows are always written when the form body is; the WLAN, DMZ, log-setting,
 * static-route and firewall rows sit behind chains of nested notEqual tests on deviceType or
 * nodeType. The pools are shared by all requests, are created in _jspInit and are released in
 * _jspDestroy.
 */
package vantage.web.jsp.pages.bb;

import java.util.List;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.TagHandlerPool;
import org.apache.struts.taglib.bean.MessageTag;

/**
 * HttpJspBase calls _jspInit when the page is initialised, _jspService for each request and
 * _jspDestroy when the page is taken out of service, so the pools set up below live as long as the
 * page instance.
 */
public class ListConfs_jsp extends org.apache.jasper.runtime.HttpJspBase {

    private static Vector _jspx_includes;

    /**
     * Each pool hands out and takes back handler instances for one tag used with one set of
     * attributes. The field names list the tag and those attributes. Handlers are reused across
     * requests, so each helper sets every attribute it needs before starting its tag.
     */
    private TagHandlerPool _jspx_tagPool_html_rewrite_page;
    private TagHandlerPool _jspx_tagPool_html_form_action;
    private TagHandlerPool _jspx_tagPool_logic_equal_value_property_name;
    private TagHandlerPool _jspx_tagPool_bean_message_key_bundle;
    private TagHandlerPool _jspx_tagPool_logic_notEqual_value_property_name;
    private TagHandlerPool _jspx_tagPool_html_image_pageKey_onclick_bundle_border_altKey;

    /**
     * Every pool field must be assigned here. The helpers call get on these fields with no null
     * check, so a field left unset would make the first request that reaches that helper throw a
     * NullPointerException.
     */
    public void _jspInit() {
        _jspx_tagPool_html_rewrite_page = TagHandlerPool.getTagHandlerPool(getServletConfig());
        _jspx_tagPool_html_form_action = TagHandlerPool.getTagHandlerPool(getServletConfig());
        _jspx_tagPool_logic_equal_value_property_name = TagHandlerPool.getTagHandlerPool(getServletConfig());
        _jspx_tagPool_bean_message_key_bundle = TagHandlerPool.getTagHandlerPool(getServletConfig());
        _jspx_tagPool_logic_notEqual_value_property_name = TagHandlerPool.getTagHandlerPool(getServletConfig());
        _jspx_tagPool_html_image_pageKey_onclick_bundle_border_altKey = TagHandlerPool.getTagHandlerPool(getServletConfig());
    }

    public List getIncludes() {
        return _jspx_includes;
    }

    /**
     * Releases the idle handlers held by each pool when the page goes out of service. The pools
     * are only created in _jspInit, so no request should run after this.
     */
    public void _jspDestroy() {
        _jspx_tagPool_html_rewrite_page.release();
        _jspx_tagPool_html_form_action.release();
        _jspx_tagPool_logic_equal_value_property_name.release();
        _jspx_tagPool_bean_message_key_bundle.release();
        _jspx_tagPool_logic_notEqual_value_property_name.release();
        _jspx_tagPool_html_image_pageKey_onclick_bundle_border_altKey.release();
    }

    // Escapes a value for use inside a quoted JavaScript string literal
    private static String escapeJavaScript(String value) {
        // A null input stays null. The caller passes the result to JspWriter.print, which writes
        // the text null for a null string, so a request without bbid puts null inside the script
        // literal.
        if (value == null) {
            return null;
        }
        // The input length is only the starting capacity. Escapes lengthen the output and the
        // buffer grows as needed.
        StringBuffer escaped = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\':
                    escaped.append("\\\\");
                    break;
                case '\'':
                    escaped.append("\\'");
                    break;
                case '"':
                    escaped.append("\\\"");
                    break;
                case '<':
                    escaped.append("\\u003c");
                    break;
                case '>':
                    escaped.append("\\u003e");
                    break;
                case '\r':
                    escaped.append("\\r");
                    break;
                case '\n':
                    escaped.append("\\n");
                    break;
                // Every other character, including non-ASCII ones, is copied unchanged.
                default:
                    escaped.append(c);
            }
        }
        return escaped.toString();
    }

    /**
     * Writes the whole page in document order. Static text goes straight to out, and each Struts
     * tag is delegated to a helper whose boolean result decides whether to continue. The form
     * helpers receive the form handler as their parent, and nested notEqual helpers receive their
     * enclosing tag as parent, mirroring the tag nesting.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;


        try {
            // The default factory supplies and later reclaims the PageContext, and this request's
            // out writer comes from that PageContext.
            _jspxFactory = JspFactory.getDefaultFactory();
            // The content type is set before the page context and writer are obtained, so the
            // response writer encodes output as ISO-8859-1.
            response.setContentType("text/html;charset=ISO-8859-1");
            // Arguments: no error page URL, a session is required (so getSession below returns
            // one), an 8192-character buffer, and automatic flushing when the buffer fills.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            // _jspx_out keeps the writer from the page context so the catch block can still reach
            // it.
            _jspx_out = out;

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      // These lines write only HTML comments, so no Struts tag runs for them.
      out.write("<!--html:html-->\r\n");
      out.write("<!--html:errors/-->\r\n\r\n");
      out.write("<!--%@ include file=\"/pages/commons/menu/Menu.jsp\" %-->\r\n");
      out.write("<script language=\"javascript\">\r\n");
      // Opens setDispatch. base receives the output of the first rewrite helper and is the prefix
      // of every navigation URL the function builds.
      out.write("<!--\r\nfunction setDispatch(target){\r\n\tvar base = '");
      // A true result means the tag's doEndTag asked to skip the rest of the page. Returning here
      // stops all further output, and the finally block still releases the page context.
      if (_jspx_meth_html_rewrite_0(pageContext))
        return;
      out.write("';\r\n\tvar bbid = '");
      // bbid is placed inside a single-quoted JavaScript literal, so it is escaped first. For
      // example, bbid 12'3 is written as 12\'3 and stays one literal.
      out.print(escapeJavaScript(request.getParameter("bbid")));
      // The apply and cancel targets only change the form's action. The form is then submitted by
      // the image input that called setDispatch from its onclick.
      out.write("';\r\n\t\r\n\tif(target=='apply')\r\n\t\tdocument.forms[0].action = '");
      if (_jspx_meth_html_rewrite_1(pageContext))
        return;
      out.write("/BB/All/processBB.do?dispatch=apply';\r\n\tif(target=='cancel')\r\n\t\tdocument.forms[0].action = '");
      if (_jspx_meth_html_rewrite_2(pageContext))
        return;
      // For the other targets the browser navigates directly, with bbFlag=true and bbid appended
      // to base plus the section path. An unknown target changes nothing. Of the two form targets,
      // only cancel carries bbid in its query string.
      out.write("/BB/All/processBB.do?dispatch=cancel&bbid='+bbid;\r\n\r\n\tif(target=='general')\r\n\t\twindow.location=base + \"/Config/General/configGeneralSystem.do?bbFlag=true&bbid=\"+bbid;\r\n\tif(target=='lan')\r\n\t\twindow.location=base + \"/Config/LAN/LAN.do?bbFlag=true&bbid=\"+bbid;\r\n\tif(target=='wlan')\r\n\t\twindow.location=base + \"/Config/WLAN/Wireless.do?bbFlag=true&bbid=\"+bbid;\r\n\tif(target=='dmz')\r\n\t\twindow.location=base + \"/Config/DMZ/configDMZ.do?bbFlag=true&bbid=\"+bbid;\r\n\tif(target=='logsetting')\r\n\t\twindow.location=base + \"/Config/logs/configGeneralLogSetting.do?bbFlag=true&bbid=\"+bbid;\r\n\tif(target=='staticroute')\r\n\t\twindow.location=base + \"/Config/StaticRoute/configStaticRoute.do?bbFlag=true&bbid=\"+bbid;\r\n\tif(target=='firewall')\r\n\t\twindow.location=base + \"/Config/Firewall/firewall.do?bbFlag=true&method=read&bbid=\"+bbid;\r\n}\r\n//-->\r\n");
      out.write("</script>\r\n\r\n\r\n");
      out.write("<div id=\"table\" style=\"position:absolute; width:492px; height:50px; z-index:3; left: 91px; top: 142px\"> \r\n  ");
      // The form handler has no parent tag. It becomes the parent of every tag helper called
      // inside the loop below.
      org.apache.struts.taglib.html.FormTag _jspx_th_html_form_0 = (org.apache.struts.taglib.html.FormTag) _jspx_tagPool_html_form_action.get(org.apache.struts.taglib.html.FormTag.class);
      _jspx_th_html_form_0.setPageContext(pageContext);
      _jspx_th_html_form_0.setParent(null);
      _jspx_th_html_form_0.setAction("/BB/All/processBB.do");
      // If doStartTag returns SKIP_BODY, nothing inside the form is written: no hidden behavior
      // field, no rows and no buttons.
      int _jspx_eval_html_form_0 = _jspx_th_html_form_0.doStartTag();
      if (_jspx_eval_html_form_0 != Tag.SKIP_BODY) {
        do {
          out.write("\r\n    ");
          out.write("<table id=\"listConfs_table\" width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" >\r\n      ");
          out.write("<tr> \r\n        ");
          out.write("<td height=\"25\" colspan=\"5\" class=\"listViewTitle\">\r\n");
          // Writes the subtitle message only when the category property of BBList equals 0.
          if (_jspx_meth_logic_equal_0(_jspx_th_html_form_0, pageContext))
            return;
          out.write("\r\n        ");

        // The hidden field is add only for the exact parameter value add. A missing parameter,
        // ADD, or any other value gives edit, because equals is called on the literal and is
        // case-sensitive.
        String actn = request.getParameter("behavior");
        if ("add".equals(actn)) {

          out.write(" ");
          out.write("<input type=\"hidden\" name=\"behavior\" value=\"add\">\r\n        ");
        } else {
          out.write("\r\n        ");
          out.write("<input type=\"hidden\" name=\"behavior\" value=\"edit\">\r\n        ");
        }
        out.write("\r\n        ");
        out.write("</td>\r\n      ");
        out.write("</tr>\r\n      ");
        out.write("<tr> \r\n        ");
        out.write("<td height=\"25\" colspan=\"1\" valign=\"middle\" class=\"vantageWindow\">&nbsp;");
        out.write("</td>\r\n        ");
        out.write("<td height=\"25\" colspan=\"3\" valign=\"middle\" class=\"vantageWindow\">\r\n");
        // The General and LAN rows have no device test and appear whenever the form body is
        // written. Their labels come from the building-block bundle.
        out.write("<font onclick=\"setDispatch('general')\" style=\"text-decoration:underline;cursor:hand;color:blue\"> ");
        if (_jspx_meth_bean_message_1(_jspx_th_html_form_0, pageContext))
          return;
        out.write("</font>\r\n        ");
        out.write("</td>\r\n        ");
        out.write("<td height=\"25\" colspan=\"1\" valign=\"middle\" class=\"vantageWindow\">");
        out.write("</td>\r\n      ");
        out.write("</tr> \r\n            ");
        out.write("<tr> \r\n        ");
        out.write("<td height=\"25\" colspan=\"1\" valign=\"middle\" class=\"vantageWindow\">&nbsp;");
        out.write("</td>\r\n        ");
        out.write("<td height=\"25\" colspan=\"3\" valign=\"middle\" class=\"vantageWindow\">\r\n");
        out.write("<font onclick=\"setDispatch('lan')\" style=\"text-decoration:underline;cursor:hand;color:blue\">");
        if (_jspx_meth_bean_message_2(_jspx_th_html_form_0, pageContext))
          return;
        out.write("</font>        \r\n        ");
        out.write("</td>\r\n        ");
        out.write("<td height=\"25\" colspan=\"1\" valign=\"middle\" class=\"vantageWindow\">");
        out.write("</td>\r\n      ");
        out.write("</tr> \r\n");
        // Optional rows are written in this fixed order: WLAN, DMZ, log setting, static route,
        // firewall. Each helper writes its row only when every test in its chain passes.
        if (_jspx_meth_logic_notEqual_0(_jspx_th_html_form_0, pageContext))
          return;
        out.write("\r\n");
        if (_jspx_meth_logic_notEqual_5(_jspx_th_html_form_0, pageContext))
          return;
        out.write("\r\n");
        if (_jspx_meth_logic_notEqual_11(_jspx_th_html_form_0, pageContext))
          return;
        out.write("\r\n");
        if (_jspx_meth_logic_notEqual_13(_jspx_th_html_form_0, pageContext))
          return;
        out.write("\r\n");
        if (_jspx_meth_logic_notEqual_14(_jspx_th_html_form_0, pageContext))
          return;
        out.write("\r\n      ");
        out.write("<tr> \r\n        ");
        out.write("<td height=\"35\" colspan=\"5\" align=\"right\">");
        // The finish and cancel buttons share one cell. Each calls setDispatch before its image
        // input submits the form.
        if (_jspx_meth_html_image_0(_jspx_th_html_form_0, pageContext))
          return;
        if (_jspx_meth_html_image_1(_jspx_th_html_form_0, pageContext))
          return;
        out.write("</td>\r\n      ");
        out.write("</tr> \r\n\r\n    ");
        out.write("</table>\r\n  ");
        // The body is written again only while doAfterBody returns EVAL_BODY_AGAIN. Any other
        // value ends the loop.
        int evalDoAfterBody = _jspx_th_html_form_0.doAfterBody();
        if (evalDoAfterBody != IterationTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    // On SKIP_PAGE the method returns without giving the form handler back to its pool, and
    // nothing after the form is written.
    if (_jspx_th_html_form_0.doEndTag() == Tag.SKIP_PAGE) {
      return;
    } else {
      // The handler goes back to its pool only after its end tag has completed normally.
      _jspx_tagPool_html_form_action.reuse(_jspx_th_html_form_0);
      out.write("\r\n");
      out.write("</div>\r\n\r\n");
      // The function-path text is written outside the form, so its message helper has no parent
      // tag.
      out.write("<div id=\"functionPath\" style=\"position:absolute; width:492px; height:19px; z-index:1; left: 90px; top: 108px\" class=\"functionPath\">");
      if (_jspx_meth_bean_message_8(pageContext))
        return;
      out.write("\r\n  ");
      out.write("<div id=\"helpIcon\" style=\"position:absolute; width:28px; height:26px; z-index:11; left: 473px; top: 2px\">\r\n  ");
      out.write("<a href=\"javascript:;\" onclick=MM_openHelpWindow('");
      // The help link's URL comes from a rewrite tag and is placed inside a quoted argument of the
      // onclick handler.
      if (_jspx_meth_html_rewrite_3(pageContext))
        return;
      out.write("','')> \r\n  ");
      out.write("<img src=\"../../images/icon_Help.gif\" width=\"15\" height=\"15\" border=\"0\">\r\n  ");
      out.write("</a>\r\n  ");
      out.write("</div>\r\n");
      out.write("</div>\r\n\r\n");
      // The id passed here must match the id of the table written inside the form body.
      out.write("<script>\r\n\r\nnew Table('listConfs_table',1,1);\r\n\r\n");
      out.write("</script>\r\n\r\n");
      out.write("<!--/body-->\r\n");
      out.write("<!--/html:html-->");
    }
} catch (Throwable t) {
    // out is reset to the writer taken from the page context before the buffer is cleared.
    // clearBuffer discards only the output still buffered, not what autoflush has already sent.
    out = _jspx_out;
    if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
    // With no error page URL given, the page context handles the throwable itself. If the page
    // context was never created, the throwable is dropped here.
    if (pageContext != null) pageContext.handlePageException(t);
}
     finally {
    // Runs on every path, including the early returns from failed helpers, so the page context is
    // always given back to the factory once created.
    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
}
}

/**
 * Writes the base URL used by setDispatch. It has no parent tag because it sits in the script,
 * outside the form.
 */
private boolean _jspx_meth_html_rewrite_0(PageContext pageContext)
throws Throwable
{
pageContext.getOut();
//  html:rewrite
org.apache.struts.taglib.html.RewriteTag _jspx_th_html_rewrite_0 = (org.apache.struts.taglib.html.RewriteTag) _jspx_tagPool_html_rewrite_page.get(org.apache.struts.taglib.html.RewriteTag.class);
_jspx_th_html_rewrite_0.setPageContext(pageContext);
_jspx_th_html_rewrite_0.setParent(null);
// page is a context-relative path, so an empty value yields only the application prefix that the
// script then extends.
_jspx_th_html_rewrite_0.setPage("");
// The tag writes its URL in doStartTag and has no body, so the return value is not checked.
_jspx_th_html_rewrite_0.doStartTag();
// The rule every helper keeps: true means doEndTag returned SKIP_PAGE. In that case the handler is
// not returned to its pool, and the caller stops the page.
if (_jspx_th_html_rewrite_0.doEndTag() == Tag.SKIP_PAGE)
    return true;
_jspx_tagPool_html_rewrite_page.reuse(_jspx_th_html_rewrite_0);
return false;
}

/**
 * Same steps as the first rewrite helper. Its output is the prefix of the apply action URL in
 * setDispatch.
 */
private boolean _jspx_meth_html_rewrite_1(PageContext pageContext)
throws Throwable
{
pageContext.getOut();
//  html:rewrite
org.apache.struts.taglib.html.RewriteTag _jspx_th_html_rewrite_1 = (org.apache.struts.taglib.html.RewriteTag) _jspx_tagPool_html_rewrite_page.get(org.apache.struts.taglib.html.RewriteTag.class);
_jspx_th_html_rewrite_1.setPageContext(pageContext);
_jspx_th_html_rewrite_1.setParent(null);
_jspx_th_html_rewrite_1.setPage("");
_jspx_th_html_rewrite_1.doStartTag();
if (_jspx_th_html_rewrite_1.doEndTag() == Tag.SKIP_PAGE)
    return true;
_jspx_tagPool_html_rewrite_page.reuse(_jspx_th_html_rewrite_1);
return false;
}

/**
 * Same steps again. Its output is the prefix of the cancel action URL, which also carries bbid.
 */
private boolean _jspx_meth_html_rewrite_2(PageContext pageContext)
throws Throwable
{
pageContext.getOut();
//  html:rewrite
org.apache.struts.taglib.html.RewriteTag _jspx_th_html_rewrite_2 = (org.apache.struts.taglib.html.RewriteTag) _jspx_tagPool_html_rewrite_page.get(org.apache.struts.taglib.html.RewriteTag.class);
_jspx_th_html_rewrite_2.setPageContext(pageContext);
_jspx_th_html_rewrite_2.setParent(null);
_jspx_th_html_rewrite_2.setPage("");
_jspx_th_html_rewrite_2.doStartTag();
if (_jspx_th_html_rewrite_2.doEndTag() == Tag.SKIP_PAGE)
    return true;
_jspx_tagPool_html_rewrite_page.reuse(_jspx_th_html_rewrite_2);
return false;
}

/**
 * Evaluates whether the bean named BBList has a category property equal to 0. If it does, the
 * subtitle message is written inside the title cell.
 */
private boolean _jspx_meth_logic_equal_0(Tag _jspx_th_html_form_0, PageContext pageContext)
throws Throwable
{
JspWriter out = pageContext.getOut();
//  logic:equal
org.apache.struts.taglib.logic.EqualTag _jspx_th_logic_equal_0 = (org.apache.struts.taglib.logic.EqualTag) _jspx_tagPool_logic_equal_value_property_name.get(org.apache.struts.taglib.logic.EqualTag.class);
_jspx_th_logic_equal_0.setPageContext(pageContext);
_jspx_th_logic_equal_0.setParent(_jspx_th_html_form_0);
_jspx_th_logic_equal_0.setName("BBList");
_jspx_th_logic_equal_0.setProperty("category");
_jspx_th_logic_equal_0.setValue("0");
int _jspx_eval_logic_equal_0 = _jspx_th_logic_equal_0.doStartTag();
// A skipped body writes nothing, but the method still ends the tag and returns false, so the page
// continues with no subtitle.
if (_jspx_eval_logic_equal_0 != Tag.SKIP_BODY) {
    do {
        out.write("\r\n        ");
        // The nested message helper gets this equal tag as its parent, and its true result is
        // passed straight up to stop the page.
        if (_jspx_meth_bean_message_0(_jspx_th_logic_equal_0, pageContext))
            return true;
        out.write("\r\n");
        int evalDoAfterBody = _jspx_th_logic_equal_0.doAfterBody();
        if (evalDoAfterBody != IterationTag.EVAL_BODY_AGAIN)
            break;
    } while (true);
}
if (_jspx_th_logic_equal_0.doEndTag() == Tag.SKIP_PAGE)
    return true;
_jspx_tagPool_logic_equal_value_property_name.reuse(_jspx_th_logic_equal_0);
return false;
}

/**
 * Writes the summary subtitle text. Its only caller is the equal helper, so it runs only when the
 * category test passed.
 */
private boolean _jspx_meth_bean_message_0(Tag _jspx_th_logic_equal_0, PageContext pageContext)
throws Throwable
{
pageContext.getOut();
//  bean:message
MessageTag _jspx_th_bean_message_0 = (MessageTag) _jspx_tagPool_bean_message_key_bundle.get(MessageTag.class);
_jspx_th_bean_message_0.setPageContext(pageContext);
_jspx_th_bean_message_0.setParent(_jspx_th_logic_equal_0);
// Every message helper reads from the building-block bundle, and the key chooses the text.
_jspx_th_bean_message_0.setBundle("building-block");
_jspx_th_bean_message_0.setKey("devicebb.summary.subTitle");
_jspx_th_bean_message_0.doStartTag();
if (_jspx_th_bean_message_0.doEndTag() == Tag.SKIP_PAGE)
    return true;
_jspx_tagPool_bean_message_key_bundle.reuse(_jspx_th_bean_message_0);
return false;
}

/**
 * Writes the General label inside the link that calls setDispatch with general.
 */
private boolean _jspx_meth_bean_message_1(Tag _jspx_th_html_form_0, PageContext pageContext)
throws Throwable
{
pageContext.getOut();
//  bean:message
MessageTag _jspx_th_bean_message_1 = (MessageTag) _jspx_tagPool_bean_message_key_bundle.get(MessageTag.class);
_jspx_th_bean_message_1.setPageContext(pageContext);
_jspx_th_bean_message_1.setParent(_jspx_th_html_form_0);
_jspx_th_bean_message_1.setBundle("building-block");
_jspx_th_bean_message_1.setKey("devicebb.detail.label.general");
_jspx_th_bean_message_1.doStartTag();
if (_jspx_th_bean_message_1.doEndTag() == Tag.SKIP_PAGE)
    return true;
_jspx_tagPool_bean_message_key_bundle.reuse(_jspx_th_bean_message_1);
return false;
}

/**
 * Writes the LAN label inside the link that calls setDispatch with lan.
 */
private boolean _jspx_meth_bean_message_2(Tag _jspx_th_html_form_0, PageContext pageContext)
throws Throwable
{
pageContext.getOut();
//  bean:message
MessageTag _jspx_th_bean_message_2 = (MessageTag) _jspx_tagPool_bean_message_key_bundle.get(MessageTag.class);
_jspx_th_bean_message_2.setPageContext(pageContext);
_jspx_th_bean_message_2.setParent(_jspx_th_html_form_0);
_jspx_th_bean_message_2.setBundle("building-block");
_jspx_th_bean_message_2.setKey("devicebb.detail.label.lan");
_jspx_th_bean_message_2.doStartTag();
if (_jspx_th_bean_message_2.doEndTag() == Tag.SKIP_PAGE)
    return true;
_jspx_tagPool_bean_message_key_bundle.reuse(_jspx_th_bean_message_2);
return false;
}

/**
 * Outermost of five nested deviceType tests. The WLAN row is written only when deviceType differs
 * from each value set here and in notEqual_1 through notEqual_4. One match anywhere in the chain
 * removes the row.
 */
private boolean _jspx_meth_logic_notEqual_0(Tag _jspx_th_html_form_0, PageContext pageContext)
throws Throwable
{
JspWriter out = pageContext.getOut();
//  logic:notEqual
org.apache.struts.taglib.logic.NotEqualTag _jspx_th_logic_notEqual_0 = (org.apache.struts.taglib.logic.NotEqualTag) _jspx_tagPool_logic_notEqual_value_property_name.get(org.apache.struts.taglib.logic.NotEqualTag.class);
_jspx_th_logic_notEqual_0.setPageContext(pageContext);
_jspx_th_logic_notEqual_0.setParent(_jspx_th_html_form_0);
_jspx_th_logic_notEqual_0.setName("param");
_jspx_th_logic_notEqual_0.setProperty("deviceType");
_jspx_th_logic_notEqual_0.setValue("ZyWALL2");
int _jspx_eval_logic_notEqual_0 = _jspx_th_logic_notEqual_0.doStartTag();
if (_jspx_eval_logic_notEqual_0 != Tag.SKIP_BODY) {
    do {
        out.write("\r\n");
        // The next test runs only inside this tag's body. For example, if deviceType equals the
        // value set in notEqual_1, that tag skips its body, so notEqual_2 through notEqual_4 never
        // run. The chain still returns false and the page goes on.
        if (_jspx_meth_logic_notEqual_1(_jspx_th_logic_notEqual_0, pageContext))
            return true;
        out.write("\r\n");
        int evalDoAfterBody = _jspx_th_logic_notEqual_0.doAfterBody();
        if (evalDoAfterBody != IterationTag.EVAL_BODY_AGAIN)
            break;
    } while (true);
}
// The end tag runs even when the body was skipped. This lets the handler go back to its pool in
// both cases.
if (_jspx_th_logic_notEqual_0.doEndTag() == Tag.SKIP_PAGE)
    return true;
_jspx_tagPool_logic_notEqual_value_property_name.reuse(_jspx_th_logic_notEqual_0);
return false;
}

/**
 * Second WLAN test, nested under notEqual_0, and a stage of the chain like the one above.
 */
private boolean _jspx_meth_logic_notEqual_1(Tag _jspx_th_logic_notEqual_0, PageContext pageContext)
throws Throwable
{
JspWriter out = pageContext.getOut();
//  logic:notEqual
org.apache.struts.taglib.logic.NotEqualTag _jspx_th_logic_notEqual_1 = (org.apache.struts.taglib.logic.NotEqualTag) _jspx_tagPool_logic_notEqual_value_property_name.get(org.apache.struts.taglib.logic.NotEqualTag.class);
_jspx_th_logic_notEqual_1.setPageContext(pageContext);
_jspx_th_logic_notEqual_1.setParent(_jspx_th_logic_notEqual_0);
_jspx_th_logic_notEqual_1.setName("param");
_jspx_th_logic_notEqual_1.setProperty("deviceType");
_jspx_th_logic_notEqual_1.setValue("ZyWALL2X");
int _jspx_eval_logic_notEqual_1 = _jspx_th_logic_notEqual_1.doStartTag();
if (_jspx_eval_logic_notEqual_1 != Tag.SKIP_BODY) {
    do {
        out.write("\r\n");
        if (_jspx_meth_logic_notEqual_2(_jspx_th_logic_notEqual_1, pageContext))
            return true;
        out.write("\r\n");
        int evalDoAfterBody = _jspx_th_logic_notEqual_1.doAfterBody();
        if (evalDoAfterBody != IterationTag.EVAL_BODY_AGAIN)
            break;
    } while (true);
}
if (_jspx_th_logic_notEqual_1.doEndTag() == Tag.SKIP_PAGE)
    return true;
_jspx_tagPool_logic_notEqual_value_property_name.reuse(_jspx_th_logic_notEqual_1);
return false;
}

/**
 * Third WLAN test, nested under notEqual_1.
 */
private boolean _jspx_meth_logic_notEqual_2(Tag _jspx_th_logic_notEqual_1, PageContext pageContext)
throws Throwable
{
JspWriter out = pageContext.getOut();
//  logic:notEqual
org.apache.struts.taglib.logic.NotEqualTag _jspx_th_logic_notEqual_2 = (org.apache.struts.taglib.logic.NotEqualTag) _jspx_tagPool_logic_notEqual_value_property_name.get(org.apache.struts.taglib.logic.NotEqualTag.class);
_jspx_th_logic_notEqual_2.setPageContext(pageContext);
_jspx_th_logic_notEqual_2.setParent(_jspx_th_logic_notEqual_1);
_jspx_th_logic_notEqual_2.setName("param");
_jspx_th_logic_notEqual_2.setProperty("deviceType");
_jspx_th_logic_notEqual_2.setValue("HomeVPN II");
int _jspx_eval_logic_notEqual_2 = _jspx_th_logic_notEqual_2.doStartTag();
if (_jspx_eval_logic_notEqual_2 != Tag.SKIP_BODY) {
    do {
        out.write("\r\n");
        if (_jspx_meth_logic_notEqual_3(_jspx_th_logic_notEqual_2, pageContext))
            return true;
        out.write("\r\n");
        int evalDoAfterBody = _jspx_th_logic_notEqual_2.doAfterBody();
        if (evalDoAfterBody != IterationTag.EVAL_BODY_AGAIN)
            break;
    } while (true);
}
if (_jspx_th_logic_notEqual_2.doEndTag() == Tag.SKIP_PAGE)
    return true;
_jspx_tagPool_logic_notEqual_value_property_name.reuse(_jspx_th_logic_notEqual_2);
return false;
}

/**
 * Fourth WLAN test. Its body only calls the innermost test.
 */
private boolean _jspx_meth_logic_notEqual_3(Tag _jspx_th_logic_notEqual_2, PageContext pageContext)
throws Throwable
{
JspWriter out = pageContext.getOut();
//  logic:notEqual
org.apache.struts.taglib.logic.NotEqualTag _jspx_th_logic_notEqual_3 = (org.apache.struts.taglib.logic.NotEqualTag) _jspx_tagPool_logic_notEqual_value_property_name.get(org.apache.struts.taglib.logic.NotEqualTag.class);
_jspx_th_logic_notEqual_3.setPageContext(pageContext);
_jspx_th_logic_notEqual_3.setParent(_jspx_th_logic_notEqual_2);
_jspx_th_logic_notEqual_3.setName("param");
_jspx_th_logic_notEqual_3.setProperty("deviceType");
_jspx_th_logic_notEqual_3.setValue("Prestige 650R-31");
int _jspx_eval_logic_notEqual_3 = _jspx_th_logic_notEqual_3.doStartTag();
if (_jspx_eval_logic_notEqual_3 != Tag.SKIP_BODY) {
    do {
        out.write("\r\n");
        if (_jspx_meth_logic_notEqual_4(_jspx_th_logic_notEqual_3, pageContext))
            return true;
        out.write("\r\n");
        int evalDoAfterBody = _jspx_th_logic_notEqual_3.doAfterBody();
        if (evalDoAfterBody != IterationTag.EVAL_BODY_AGAIN)
            break;
    } while (true);
}
if (_jspx_th_logic_notEqual_3.doEndTag() == Tag.SKIP_PAGE)
    return true;
_jspx_tagPool_logic_notEqual_value_property_name.reuse(_jspx_th_logic_notEqual_3);
return false;
}

/**
 * Innermost WLAN test. Its body writes the row whose link calls setDispatch with wlan.
 */
private boolean _jspx_meth_logic_notEqual_4(Tag _jspx_th_logic_notEqual_3, PageContext pageContext)
throws Throwable
{
JspWriter out = pageContext.getOut();
//  logic:notEqual
org.apache.struts.taglib.logic.NotEqualTag _jspx_th_logic_notEqual_4 = (org.apache.struts.taglib.logic.NotEqualTag) _jspx_tagPool_logic_notEqual_value_property_name.get(org.apache.struts.taglib.logic.NotEqualTag.class);
_jspx_th_logic_notEqual_4.setPageContext(pageContext);
_jspx_th_logic_notEqual_4.setParent(_jspx_th_logic_notEqual_3);
_jspx_th_logic_notEqual_4.setName("param");
_jspx_th_logic_notEqual_4.setProperty("deviceType");
_jspx_th_logic_notEqual_4.setValue("Prestige 650R-33");
int _jspx_eval_logic_notEqual_4 = _jspx_th_logic_notEqual_4.doStartTag();
if (_jspx_eval_logic_notEqual_4 != Tag.SKIP_BODY) {
    do {
        out.write("\r\n            ");
        out.write("<tr> \r\n        ");
        out.write("<td height=\"25\" colspan=\"1\" valign=\"middle\" class=\"vantageWindow\">&nbsp;");
        out.write("</td>\r\n        ");
        out.write("<td height=\"25\" colspan=\"3\" valign=\"middle\" class=\"vantageWindow\">\r\n");
        out.write("<font onclick=\"setDispatch('wlan')\" style=\"text-decoration:underline;cursor:hand;color:blue\">");
        // The label helper gets this innermost tag as its parent.
        if (_jspx_meth_bean_message_3(_jspx_th_logic_notEqual_4, pageContext))
            return true;
        out.write("</font>        \r\n        ");
        out.write("</td>\r\n        ");
        out.write("<td height=\"25\" colspan=\"1\" valign=\"middle\" class=\"vantageWindow\">");
        out.write("</td>\r\n      ");
        out.write("</tr>\r\n");
        int evalDoAfterBody = _jspx_th_logic_notEqual_4.doAfterBody();
        if (evalDoAfterBody != IterationTag.EVAL_BODY_AGAIN)
            break;
    } while (true);
}
if (_jspx_th_logic_notEqual_4.doEndTag() == Tag.SKIP_PAGE)
    return true;
_jspx_tagPool_logic_notEqual_value_property_name.reuse(_jspx_th_logic_notEqual_4);
return false;
}

/**
 * Writes the WLAN label text inside the row built by the innermost WLAN test.
 */
private boolean _jspx_meth_bean_message_3(Tag _jspx_th_logic_notEqual_4, PageContext pageContext)
throws Throwable
{
pageContext.getOut();
//  bean:message
MessageTag _jspx_th_bean_message_3 = (MessageTag) _jspx_tagPool_bean_message_key_bundle.get(MessageTag.class);
_jspx_th_bean_message_3.setPageContext(pageContext);
_jspx_th_bean_message_3.setParent(_jspx_th_logic_notEqual_4);
_jspx_th_bean_message_3.setBundle("building-block");
_jspx_th_bean_message_3.setKey("devicebb.detail.label.wlan");
_jspx_th_bean_message_3.doStartTag();
if (_jspx_th_bean_message_3.doEndTag() == Tag.SKIP_PAGE)
    return true;
_jspx_tagPool_bean_message_key_bundle.reuse(_jspx_th_bean_message_3);
return false;
}

/**
 * Outermost of six nested deviceType tests guarding the DMZ row: notEqual_5 through notEqual_10.
 * The first two values and the last four match the five WLAN tests, with one extra value inserted
 * at notEqual_7.
 */
private boolean _jspx_meth_logic_notEqual_5(Tag _jspx_th_html_form_0, PageContext pageContext)
throws Throwable
{
JspWriter out = pageContext.getOut();
//  logic:notEqual
org.apache.struts.taglib.logic.NotEqualTag _jspx_th_logic_notEqual_5 = (org.apache.struts.taglib.logic.NotEqualTag) _jspx_tagPool_logic_notEqual_value_property_name.get(org.apache.struts.taglib.logic.NotEqualTag.class);
_jspx_th_logic_notEqual_5.setPageContext(pageContext);
_jspx_th_logic_notEqual_5.setParent(_jspx_th_html_form_0);
_jspx_th_logic_notEqual_5.setName("param");
_jspx_th_logic_notEqual_5.setProperty("deviceType");
_jspx_th_logic_notEqual_5.setValue("ZyWALL2");
int _jspx_eval_logic_notEqual_5 = _jspx_th_logic_notEqual_5.doStartTag();
if (_jspx_eval_logic_notEqual_5 != Tag.SKIP_BODY) {
    do {
        out.write("\r\n");
        // Later tests run only inside this body. If deviceType equals this tag's value, none of
        // the five inner DMZ tests run.
        if (_jspx_meth_logic_notEqual_6(_jspx_th_logic_notEqual_5, pageContext))
            return true;
        out.write("\r\n");
        int evalDoAfterBody = _jspx_th_logic_notEqual_5.doAfterBody();
        if (evalDoAfterBody != IterationTag.EVAL_BODY_AGAIN)
            break;
    } while (true);
}
if (_jspx_th_logic_notEqual_5.doEndTag() == Tag.SKIP_PAGE)
    return true;
_jspx_tagPool_logic_notEqual_value_property_name.reuse(_jspx_th_logic_notEqual_5);
return false;
}

/**
 * Second DMZ test, nested under notEqual_5.
 */
private boolean _jspx_meth_logic_notEqual_6(Tag _jspx_th_logic_notEqual_5, PageContext pageContext)
throws Throwable
{
JspWriter out = pageContext.getOut();
//  logic:notEqual
org.apache.struts.taglib.logic.NotEqualTag _jspx_th_logic_notEqual_6 = (org.apache.struts.taglib.logic.NotEqualTag) _jspx_tagPool_logic_notEqual_value_property_name.get(org.apache.struts.taglib.logic.NotEqualTag.class);
_jspx_th_logic_notEqual_6.setPageContext(pageContext);
_jspx_th_logic_notEqual_6.setParent(_jspx_th_logic_notEqual_5);
_jspx_th_logic_notEqual_6.setName("param");
_jspx_th_logic_notEqual_6.setProperty("deviceType");
_jspx_th_logic_notEqual_6.setValue("ZyWALL2X");
int _jspx_eval_logic_notEqual_6 = _jspx_th_logic_notEqual_6.doStartTag();
if (_jspx_eval_logic_notEqual_6 != Tag.SKIP_BODY) {
    do {
        out.write("\r\n");
        if (_jspx_meth_logic_notEqual_7(_jspx_th_logic_notEqual_6, pageContext))
            return true;
        out.write("\r\n");
        int evalDoAfterBody = _jspx_th_logic_notEqual_6.doAfterBody();
        if (evalDoAfterBody != IterationTag.EVAL_BODY_AGAIN)
            break;
    } while (true);
}
if (_jspx_th_logic_notEqual_6.doEndTag() == Tag.SKIP_PAGE)
    return true;
_jspx_tagPool_logic_notEqual_value_property_name.reuse(_jspx_th_logic_notEqual_6);
return false;
}

/**
 * Third DMZ test. Its value does not appear in the WLAN chain, so a device matching only this
 * value loses the DMZ row but keeps the WLAN row.
 */
private boolean _jspx_meth_logic_notEqual_7(Tag _jspx_th_logic_notEqual_6, PageContext pageContext)
throws Throwable
{
JspWriter out = pageContext.getOut();
//  logic:notEqual
org.apache.struts.taglib.logic.NotEqualTag _jspx_th_logic_notEqual_7 = (org.apache.struts.taglib.logic.NotEqualTag) _jspx_tagPool_logic_notEqual_value_property_name.get(org.apache.struts.taglib.logic.NotEqualTag.class);
_jspx_th_logic_notEqual_7.setPageContext(pageContext);
_jspx_th_logic_notEqual_7.setParent(_jspx_th_logic_notEqual_6);
_jspx_th_logic_notEqual_7.setName("param");
_jspx_th_logic_notEqual_7.setProperty("deviceType");
_jspx_th_logic_notEqual_7.setValue("ZyWALL10W");
int _jspx_eval_logic_notEqual_7 = _jspx_th_logic_notEqual_7.doStartTag();
if (_jspx_eval_logic_notEqual_7 != Tag.SKIP_BODY) {
    do {
        out.write("\r\n");
        if (_jspx_meth_logic_notEqual_8(_jspx_th_logic_notEqual_7, pageContext))
            return true;
        out.write("\r\n");
        int evalDoAfterBody = _jspx_th_logic_notEqual_7.doAfterBody();
        if (evalDoAfterBody != IterationTag.EVAL_BODY_AGAIN)
            break;
    } while (true);
}
if (_jspx_th_logic_notEqual_7.doEndTag() == Tag.SKIP_PAGE)
    return true;
_jspx_tagPool_logic_notEqual_value_property_name.reuse(_jspx_th_logic_notEqual_7);
return false;
}

/**
 * Fourth DMZ test, nested under notEqual_7.
 */
private boolean _jspx_meth_logic_notEqual_8(Tag _jspx_th_logic_notEqual_7, PageContext pageContext)
throws Throwable
{
JspWriter out = pageContext.getOut();
//  logic:notEqual
org.apache.struts.taglib.logic.NotEqualTag _jspx_th_logic_notEqual_8 = (org.apache.struts.taglib.logic.NotEqualTag) _jspx_tagPool_logic_notEqual_value_property_name.get(org.apache.struts.taglib.logic.NotEqualTag.class);
_jspx_th_logic_notEqual_8.setPageContext(pageContext);
_jspx_th_logic_notEqual_8.setParent(_jspx_th_logic_notEqual_7);
_jspx_th_logic_notEqual_8.setName("param");
_jspx_th_logic_notEqual_8.setProperty("deviceType");
_jspx_th_logic_notEqual_8.setValue("HomeVPN II");
int _jspx_eval_logic_notEqual_8 = _jspx_th_logic_notEqual_8.doStartTag();
if (_jspx_eval_logic_notEqual_8 != Tag.SKIP_BODY) {
    do {
        out.write("\r\n");
        if (_jspx_meth_logic_notEqual_9(_jspx_th_logic_notEqual_8, pageContext))
            return true;
        out.write("\r\n");
        int evalDoAfterBody = _jspx_th_logic_notEqual_8.doAfterBody();
        if (evalDoAfterBody != IterationTag.EVAL_BODY_AGAIN)
            break;
    } while (true);
}
if (_jspx_th_logic_notEqual_8.doEndTag() == Tag.SKIP_PAGE)
    return true;
_jspx_tagPool_logic_notEqual_value_property_name.reuse(_jspx_th_logic_notEqual_8);
return false;
}

/**
 * Fifth DMZ test, nested under notEqual_8.
 */
private boolean _jspx_meth_logic_notEqual_9(Tag _jspx_th_logic_notEqual_8, PageContext pageContext)
throws Throwable
{
JspWriter out = pageContext.getOut();
//  logic:notEqual
org.apache.struts.taglib.logic.NotEqualTag _jspx_th_logic_notEqual_9 = (org.apache.struts.taglib.logic.NotEqualTag) _jspx_tagPool_logic_notEqual_value_property_name.get(org.apache.struts.taglib.logic.NotEqualTag.class);
_jspx_th_logic_notEqual_9.setPageContext(pageContext);
_jspx_th_logic_notEqual_9.setParent(_jspx_th_logic_notEqual_8);
_jspx_th_logic_notEqual_9.setName("param");
_jspx_th_logic_notEqual_9.setProperty("deviceType");
_jspx_th_logic_notEqual_9.setValue("Prestige 650R-31");
int _jspx_eval_logic_notEqual_9 = _jspx_th_logic_notEqual_9.doStartTag();
if (_jspx_eval_logic_notEqual_9 != Tag.SKIP_BODY) {
    do {
        out.write("\r\n");
        if (_jspx_meth_logic_notEqual_10(_jspx_th_logic_notEqual_9, pageContext))
            return true;
        out.write("\r\n");
        int evalDoAfterBody = _jspx_th_logic_notEqual_9.doAfterBody();
        if (evalDoAfterBody != IterationTag.EVAL_BODY_AGAIN)
            break;
    } while (true);
}
if (_jspx_th_logic_notEqual_9.doEndTag() == Tag.SKIP_PAGE)
    return true;
_jspx_tagPool_logic_notEqual_value_property_name.reuse(_jspx_th_logic_notEqual_9);
return false;
}

/**
 * Innermost DMZ test. Its body writes the row whose link calls setDispatch with dmz.
 */
private boolean _jspx_meth_logic_notEqual_10(Tag _jspx_th_logic_notEqual_9, PageContext pageContext)
throws Throwable
{
JspWriter out = pageContext.getOut();
//  logic:notEqual
org.apache.struts.taglib.logic.NotEqualTag _jspx_th_logic_notEqual_10 = (org.apache.struts.taglib.logic.NotEqualTag) _jspx_tagPool_logic_notEqual_value_property_name.get(org.apache.struts.taglib.logic.NotEqualTag.class);
_jspx_th_logic_notEqual_10.setPageContext(pageContext);
_jspx_th_logic_notEqual_10.setParent(_jspx_th_logic_notEqual_9);
_jspx_th_logic_notEqual_10.setName("param");
_jspx_th_logic_notEqual_10.setProperty("deviceType");
_jspx_th_logic_notEqual_10.setValue("Prestige 650R-33");
int _jspx_eval_logic_notEqual_10 = _jspx_th_logic_notEqual_10.doStartTag();
if (_jspx_eval_logic_notEqual_10 != Tag.SKIP_BODY) {
    do {
        out.write("\r\n            ");
        out.write("<tr> \r\n        ");
        out.write("<td height=\"25\" colspan=\"1\" valign=\"middle\" class=\"vantageWindow\">&nbsp;");
        out.write("</td>\r\n        ");
        out.write("<td height=\"25\" colspan=\"3\" valign=\"middle\" class=\"vantageWindow\">\r\n");
        out.write("<font onclick=\"setDispatch('dmz')\" style=\"text-decoration:underline;cursor:hand;color:blue\">");
        if (_jspx_meth_bean_message_4(_jspx_th_logic_notEqual_10, pageContext))
            return true;
        out.write("</font>                \r\n        ");
        out.write("</td>\r\n        ");
        out.write("<td height=\"25\" colspan=\"1\" valign=\"middle\" class=\"vantageWindow\">");
        out.write("</td>\r\n      ");
        out.write("</tr> \r\n");
        int evalDoAfterBody = _jspx_th_logic_notEqual_10.doAfterBody();
        if (evalDoAfterBody != IterationTag.EVAL_BODY_AGAIN)
            break;
    } while (true);
}
if (_jspx_th_logic_notEqual_10.doEndTag() == Tag.SKIP_PAGE)
    return true;
_jspx_tagPool_logic_notEqual_value_property_name.reuse(_jspx_th_logic_notEqual_10);
return false;
}

/**
 * Writes the DMZ label text for the row built by notEqual_10.
 */
private boolean _jspx_meth_bean_message_4(Tag _jspx_th_logic_notEqual_10, PageContext pageContext)
throws Throwable
{
pageContext.getOut();
//  bean:message
MessageTag _jspx_th_bean_message_4 = (MessageTag) _jspx_tagPool_bean_message_key_bundle.get(MessageTag.class);
_jspx_th_bean_message_4.setPageContext(pageContext);
_jspx_th_bean_message_4.setParent(_jspx_th_logic_notEqual_10);
_jspx_th_bean_message_4.setBundle("building-block");
_jspx_th_bean_message_4.setKey("devicebb.detail.label.dmz");
_jspx_th_bean_message_4.doStartTag();
if (_jspx_th_bean_message_4.doEndTag() == Tag.SKIP_PAGE)
    return true;
_jspx_tagPool_bean_message_key_bundle.reuse(_jspx_th_bean_message_4);
return false;
}

/**
 * Outer of two deviceType tests guarding the log-setting row. Its two values are the same as the
 * last two of the WLAN and DMZ chains, so only those two device types lose this row.
 */
private boolean _jspx_meth_logic_notEqual_11(Tag _jspx_th_html_form_0, PageContext pageContext)
throws Throwable
{
JspWriter out = pageContext.getOut();
//  logic:notEqual
org.apache.struts.taglib.logic.NotEqualTag _jspx_th_logic_notEqual_11 = (org.apache.struts.taglib.logic.NotEqualTag) _jspx_tagPool_logic_notEqual_value_property_name.get(org.apache.struts.taglib.logic.NotEqualTag.class);
_jspx_th_logic_notEqual_11.setPageContext(pageContext);
_jspx_th_logic_notEqual_11.setParent(_jspx_th_html_form_0);
_jspx_th_logic_notEqual_11.setName("param");
_jspx_th_logic_notEqual_11.setProperty("deviceType");
_jspx_th_logic_notEqual_11.setValue("Prestige 650R-31");
int _jspx_eval_logic_notEqual_11 = _jspx_th_logic_notEqual_11.doStartTag();
if (_jspx_eval_logic_notEqual_11 != Tag.SKIP_BODY) {
    do {
        out.write("\r\n");
        // The inner test runs only when deviceType differs from this tag's value.
        if (_jspx_meth_logic_notEqual_12(_jspx_th_logic_notEqual_11, pageContext))
            return true;
        out.write("\r\n");
        int evalDoAfterBody = _jspx_th_logic_notEqual_11.doAfterBody();
        if (evalDoAfterBody != IterationTag.EVAL_BODY_AGAIN)
            break;
    } while (true);
}
if (_jspx_th_logic_notEqual_11.doEndTag() == Tag.SKIP_PAGE)
    return true;
_jspx_tagPool_logic_notEqual_value_property_name.reuse(_jspx_th_logic_notEqual_11);
return false;
}

/**
 * Inner log-setting test. Its body writes the row whose link calls setDispatch with logsetting.
 */
private boolean _jspx_meth_logic_notEqual_12(Tag _jspx_th_logic_notEqual_11, PageContext pageContext)
throws Throwable
{
JspWriter out = pageContext.getOut();
//  logic:notEqual
org.apache.struts.taglib.logic.NotEqualTag _jspx_th_logic_notEqual_12 = (org.apache.struts.taglib.logic.NotEqualTag) _jspx_tagPool_logic_notEqual_value_property_name.get(org.apache.struts.taglib.logic.NotEqualTag.class);
_jspx_th_logic_notEqual_12.setPageContext(pageContext);
_jspx_th_logic_notEqual_12.setParent(_jspx_th_logic_notEqual_11);
_jspx_th_logic_notEqual_12.setName("param");
_jspx_th_logic_notEqual_12.setProperty("deviceType");
_jspx_th_logic_notEqual_12.setValue("Prestige 650R-33");
int _jspx_eval_logic_notEqual_12 = _jspx_th_logic_notEqual_12.doStartTag();
if (_jspx_eval_logic_notEqual_12 != Tag.SKIP_BODY) {
    do {
        out.write("\r\n            ");
        out.write("<tr> \r\n        ");
        out.write("<td height=\"25\" colspan=\"1\" valign=\"middle\" class=\"vantageWindow\">&nbsp;");
        out.write("</td>\r\n        ");
        out.write("<td height=\"25\" colspan=\"3\" valign=\"middle\" class=\"vantageWindow\">\r\n");
        out.write("<font onclick=\"setDispatch('logsetting')\" style=\"text-decoration:underline;cursor:hand;color:blue\">");
        if (_jspx_meth_bean_message_5(_jspx_th_logic_notEqual_12, pageContext))
            return true;
        out.write("</font>                \r\n        ");
        out.write("</td>\r\n        ");
        out.write("<td height=\"25\" colspan=\"1\" valign=\"middle\" class=\"vantageWindow\">");
        out.write("</td>\r\n      ");
        out.write("</tr> \r\n\r\n");
        int evalDoAfterBody = _jspx_th_logic_notEqual_12.doAfterBody();
        if (evalDoAfterBody != IterationTag.EVAL_BODY_AGAIN)
            break;
    } while (true);
}
if (_jspx_th_logic_notEqual_12.doEndTag() == Tag.SKIP_PAGE)
    return true;
_jspx_tagPool_logic_notEqual_value_property_name.reuse(_jspx_th_logic_notEqual_12);
return false;
}

/**
 * Writes the log-setting label text for that row.
 */
private boolean _jspx_meth_bean_message_5(Tag _jspx_th_logic_notEqual_12, PageContext pageContext)
throws Throwable
{
pageContext.getOut();
//  bean:message
MessageTag _jspx_th_bean_message_5 = (MessageTag) _jspx_tagPool_bean_message_key_bundle.get(MessageTag.class);
_jspx_th_bean_message_5.setPageContext(pageContext);
_jspx_th_bean_message_5.setParent(_jspx_th_logic_notEqual_12);
_jspx_th_bean_message_5.setBundle("building-block");
_jspx_th_bean_message_5.setKey("devicebb.detail.label.logsetting");
_jspx_th_bean_message_5.doStartTag();
if (_jspx_th_bean_message_5.doEndTag() == Tag.SKIP_PAGE)
    return true;
_jspx_tagPool_bean_message_key_bundle.reuse(_jspx_th_bean_message_5);
return false;
}

/**
 * The only test on nodeType rather than deviceType. It is a single tag with no nested chain,
 * guarding the static-route row.
 */
private boolean _jspx_meth_logic_notEqual_13(Tag _jspx_th_html_form_0, PageContext pageContext)
throws Throwable
{
JspWriter out = pageContext.getOut();
//  logic:notEqual
org.apache.struts.taglib.logic.NotEqualTag _jspx_th_logic_notEqual_13 = (org.apache.struts.taglib.logic.NotEqualTag) _jspx_tagPool_logic_notEqual_value_property_name.get(org.apache.struts.taglib.logic.NotEqualTag.class);
_jspx_th_logic_notEqual_13.setPageContext(pageContext);
_jspx_th_logic_notEqual_13.setParent(_jspx_th_html_form_0);
_jspx_th_logic_notEqual_13.setName("param");
_jspx_th_logic_notEqual_13.setProperty("nodeType");
_jspx_th_logic_notEqual_13.setValue("PRESTIGE");
int _jspx_eval_logic_notEqual_13 = _jspx_th_logic_notEqual_13.doStartTag();
if (_jspx_eval_logic_notEqual_13 != Tag.SKIP_BODY) {
    do {
        out.write("      \r\n");
        // The whole static-route row is written between HTML comment markers, so even when this
        // test passes, the browser shows no row. The message helper still runs and its text lands
        // inside the comment.
        out.write("<!--\r\n                  ");
        out.write("<tr> \r\n        ");
        out.write("<td height=\"25\" colspan=\"1\" valign=\"middle\" class=\"vantageWindow\">&nbsp;");
        out.write("</td>\r\n        ");
        out.write("<td height=\"25\" colspan=\"3\" valign=\"middle\" class=\"vantageWindow\">\r\n");
        out.write("<font onclick=\"setDispatch('staticroute')\" style=\"text-decoration:underline;cursor:hand;color:blue\">");
        // A true result from the label helper still stops the whole page, even though its output
        // sits inside an HTML comment.
        if (_jspx_meth_bean_message_6(_jspx_th_logic_notEqual_13, pageContext))
            return true;
        out.write("</font>\r\n        ");
        out.write("</td>\r\n        ");
        out.write("<td height=\"25\" colspan=\"1\" valign=\"middle\" class=\"vantageWindow\">");
        out.write("</td>\r\n      ");
        out.write("</tr> \r\n  -->  \r\n");
        int evalDoAfterBody = _jspx_th_logic_notEqual_13.doAfterBody();
        if (evalDoAfterBody != IterationTag.EVAL_BODY_AGAIN)
            break;
    } while (true);
}
if (_jspx_th_logic_notEqual_13.doEndTag() == Tag.SKIP_PAGE)
    return true;
_jspx_tagPool_logic_notEqual_value_property_name.reuse(_jspx_th_logic_notEqual_13);
return false;
}

/**
 * Writes the static-route label text, which ends up inside the HTML comment written by its parent.
 */
private boolean _jspx_meth_bean_message_6(Tag _jspx_th_logic_notEqual_13, PageContext pageContext)
throws Throwable
{
pageContext.getOut();
//  bean:message
MessageTag _jspx_th_bean_message_6 = (MessageTag) _jspx_tagPool_bean_message_key_bundle.get(MessageTag.class);
_jspx_th_bean_message_6.setPageContext(pageContext);
_jspx_th_bean_message_6.setParent(_jspx_th_logic_notEqual_13);
_jspx_th_bean_message_6.setBundle("building-block");
_jspx_th_bean_message_6.setKey("devicebb.detail.label.staticroute");
_jspx_th_bean_message_6.doStartTag();
if (_jspx_th_bean_message_6.doEndTag() == Tag.SKIP_PAGE)
    return true;
_jspx_tagPool_bean_message_key_bundle.reuse(_jspx_th_bean_message_6);
return false;
}

/**
 * Outer of two deviceType tests guarding the firewall row. It uses the same two values as the
 * log-setting chain, so the log-setting and firewall rows appear or disappear together.
 */
private boolean _jspx_meth_logic_notEqual_14(Tag _jspx_th_html_form_0, PageContext pageContext)
throws Throwable
{
JspWriter out = pageContext.getOut();
//  logic:notEqual
org.apache.struts.taglib.logic.NotEqualTag _jspx_th_logic_notEqual_14 = (org.apache.struts.taglib.logic.NotEqualTag) _jspx_tagPool_logic_notEqual_value_property_name.get(org.apache.struts.taglib.logic.NotEqualTag.class);
_jspx_th_logic_notEqual_14.setPageContext(pageContext);
_jspx_th_logic_notEqual_14.setParent(_jspx_th_html_form_0);
_jspx_th_logic_notEqual_14.setName("param");
_jspx_th_logic_notEqual_14.setProperty("deviceType");
_jspx_th_logic_notEqual_14.setValue("Prestige 650R-31");
int _jspx_eval_logic_notEqual_14 = _jspx_th_logic_notEqual_14.doStartTag();
if (_jspx_eval_logic_notEqual_14 != Tag.SKIP_BODY) {
    do {
        out.write("\r\n");
        // The inner firewall test runs only when deviceType differs from this tag's value.
        if (_jspx_meth_logic_notEqual_15(_jspx_th_logic_notEqual_14, pageContext))
            return true;
        out.write("\r\n");
        int evalDoAfterBody = _jspx_th_logic_notEqual_14.doAfterBody();
        if (evalDoAfterBody != IterationTag.EVAL_BODY_AGAIN)
            break;
    } while (true);
}
if (_jspx_th_logic_notEqual_14.doEndTag() == Tag.SKIP_PAGE)
    return true;
_jspx_tagPool_logic_notEqual_value_property_name.reuse(_jspx_th_logic_notEqual_14);
return false;
}

/**
 * Inner firewall test. Its body writes the row whose link calls setDispatch with firewall, which
 * sends method=read with bbid.
 */
private boolean _jspx_meth_logic_notEqual_15(Tag _jspx_th_logic_notEqual_14, PageContext pageContext)
throws Throwable
{
JspWriter out = pageContext.getOut();
//  logic:notEqual
org.apache.struts.taglib.logic.NotEqualTag _jspx_th_logic_notEqual_15 = (org.apache.struts.taglib.logic.NotEqualTag) _jspx_tagPool_logic_notEqual_value_property_name.get(org.apache.struts.taglib.logic.NotEqualTag.class);
_jspx_th_logic_notEqual_15.setPageContext(pageContext);
_jspx_th_logic_notEqual_15.setParent(_jspx_th_logic_notEqual_14);
_jspx_th_logic_notEqual_15.setName("param");
_jspx_th_logic_notEqual_15.setProperty("deviceType");
_jspx_th_logic_notEqual_15.setValue("Prestige 650R-33");
int _jspx_eval_logic_notEqual_15 = _jspx_th_logic_notEqual_15.doStartTag();
if (_jspx_eval_logic_notEqual_15 != Tag.SKIP_BODY) {
    do {
        out.write("  \r\n                  ");
        out.write("<tr> \r\n        ");
        out.write("<td height=\"25\" colspan=\"1\" valign=\"middle\" class=\"vantageWindow\">&nbsp;");
        out.write("</td>\r\n        ");
        out.write("<td height=\"25\" colspan=\"3\" valign=\"middle\" class=\"vantageWindow\">\r\n");
        out.write("<font onclick=\"setDispatch('firewall')\" style=\"text-decoration:underline;cursor:hand;color:blue\">");
        if (_jspx_meth_bean_message_7(_jspx_th_logic_notEqual_15, pageContext))
            return true;
        out.write("</font>                \r\n        ");
        out.write("</td>\r\n        ");
        out.write("<td height=\"25\" colspan=\"1\" valign=\"middle\" class=\"vantageWindow\">");
        out.write("</td>\r\n      ");
        out.write("</tr>\r\n");
        int evalDoAfterBody = _jspx_th_logic_notEqual_15.doAfterBody();
        if (evalDoAfterBody != IterationTag.EVAL_BODY_AGAIN)
            break;
    } while (true);
}
if (_jspx_th_logic_notEqual_15.doEndTag() == Tag.SKIP_PAGE)
    return true;
_jspx_tagPool_logic_notEqual_value_property_name.reuse(_jspx_th_logic_notEqual_15);
return false;
}

/**
 * Writes the firewall label text for that row.
 */
private boolean _jspx_meth_bean_message_7(Tag _jspx_th_logic_notEqual_15, PageContext pageContext)
throws Throwable
{
pageContext.getOut();
//  bean:message
MessageTag _jspx_th_bean_message_7 = (MessageTag) _jspx_tagPool_bean_message_key_bundle.get(MessageTag.class);
_jspx_th_bean_message_7.setPageContext(pageContext);
_jspx_th_bean_message_7.setParent(_jspx_th_logic_notEqual_15);
_jspx_th_bean_message_7.setBundle("building-block");
_jspx_th_bean_message_7.setKey("devicebb.detail.label.firewall");
_jspx_th_bean_message_7.doStartTag();
if (_jspx_th_bean_message_7.doEndTag() == Tag.SKIP_PAGE)
    return true;
_jspx_tagPool_bean_message_key_bundle.reuse(_jspx_th_bean_message_7);
return false;
}

/**
 * Writes the finish button, an image input whose image source and alt text come from the images
 * bundle through its page and alt keys.
 */
private boolean _jspx_meth_html_image_0(Tag _jspx_th_html_form_0, PageContext pageContext)
throws Throwable
{
pageContext.getOut();
//  html:image
org.apache.struts.taglib.html.ImageTag _jspx_th_html_image_0 = (org.apache.struts.taglib.html.ImageTag) _jspx_tagPool_html_image_pageKey_onclick_bundle_border_altKey.get(org.apache.struts.taglib.html.ImageTag.class);
_jspx_th_html_image_0.setPageContext(pageContext);
_jspx_th_html_image_0.setParent(_jspx_th_html_form_0);
_jspx_th_html_image_0.setBundle("images");
_jspx_th_html_image_0.setPageKey("all.button.finish");
_jspx_th_html_image_0.setAltKey("all.button.alt.finish");
// setDispatch with apply sets the form action to the apply URL before the image input submits the
// form.
_jspx_th_html_image_0.setOnclick("setDispatch('apply')");
_jspx_th_html_image_0.setBorder("0");
_jspx_th_html_image_0.doStartTag();
if (_jspx_th_html_image_0.doEndTag() == Tag.SKIP_PAGE)
    return true;
_jspx_tagPool_html_image_pageKey_onclick_bundle_border_altKey.reuse(_jspx_th_html_image_0);
return false;
}

/**
 * Writes the cancel button, with the same bundle and border settings as the finish button. The
 * same handler pool serves both because they share one attribute set.
 */
private boolean _jspx_meth_html_image_1(Tag _jspx_th_html_form_0, PageContext pageContext)
throws Throwable
{
pageContext.getOut();
//  html:image
org.apache.struts.taglib.html.ImageTag _jspx_th_html_image_1 = (org.apache.struts.taglib.html.ImageTag) _jspx_tagPool_html_image_pageKey_onclick_bundle_border_altKey.get(org.apache.struts.taglib.html.ImageTag.class);
_jspx_th_html_image_1.setPageContext(pageContext);
_jspx_th_html_image_1.setParent(_jspx_th_html_form_0);
_jspx_th_html_image_1.setBundle("images");
_jspx_th_html_image_1.setPageKey("all.button.cancel");
_jspx_th_html_image_1.setAltKey("all.button.alt.cancel");
_jspx_th_html_image_1.setBorder("0");
// setDispatch with cancel points the form at the cancel URL with bbid before the image input
// submits it.
_jspx_th_html_image_1.setOnclick("setDispatch('cancel')");
_jspx_th_html_image_1.doStartTag();
if (_jspx_th_html_image_1.doEndTag() == Tag.SKIP_PAGE)
    return true;
_jspx_tagPool_html_image_pageKey_onclick_bundle_border_altKey.reuse(_jspx_th_html_image_1);
return false;
}

/**
 * Writes the function-path text in the div after the form, so it has no parent tag and runs
 * whether or not the form body was written.
 */
private boolean _jspx_meth_bean_message_8(PageContext pageContext)
throws Throwable
{
pageContext.getOut();
//  bean:message
MessageTag _jspx_th_bean_message_8 = (MessageTag) _jspx_tagPool_bean_message_key_bundle.get(MessageTag.class);
_jspx_th_bean_message_8.setPageContext(pageContext);
_jspx_th_bean_message_8.setParent(null);
_jspx_th_bean_message_8.setBundle("building-block");
_jspx_th_bean_message_8.setKey("devicebb.summary.functionPath");
_jspx_th_bean_message_8.doStartTag();
if (_jspx_th_bean_message_8.doEndTag() == Tag.SKIP_PAGE)
    return true;
_jspx_tagPool_bean_message_key_bundle.reuse(_jspx_th_bean_message_8);
return false;
}

/**
 * Writes the help link URL, passed as the first argument to the help window call. It has no parent
 * because it sits after the form.
 */
private boolean _jspx_meth_html_rewrite_3(PageContext pageContext)
throws Throwable
{
pageContext.getOut();
//  html:rewrite
org.apache.struts.taglib.html.RewriteTag _jspx_th_html_rewrite_3 = (org.apache.struts.taglib.html.RewriteTag) _jspx_tagPool_html_rewrite_page.get(org.apache.struts.taglib.html.RewriteTag.class);
_jspx_th_html_rewrite_3.setPageContext(pageContext);
_jspx_th_html_rewrite_3.setParent(null);
// This context-relative path carries a fixed tabid, so every request for this page links to the
// same help entry.
_jspx_th_html_rewrite_3.setPage("/helpLink.do?tabid=BB_DEVICEBB_CONF_TAB");
_jspx_th_html_rewrite_3.doStartTag();
if (_jspx_th_html_rewrite_3.doEndTag() == Tag.SKIP_PAGE)
    return true;
_jspx_tagPool_html_rewrite_page.reuse(_jspx_th_html_rewrite_3);
return false;
}
}

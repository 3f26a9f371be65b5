/*
 * Writes an absolutely positioned bar showing a function path text, taken as given or from a
 * Struts message bundle, plus a help icon near its right edge that opens a help window for the tab
 * id in helpLink.
 */
package com.telvetor.vantage.web.view;

import java.util.Locale;

import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;
import org.apache.struts.util.MessageResources;

public final class FunctionPathTag extends TagSupport {
/*
*  === DEBUG Facility ===
*/
  Logger log = Logger.getLogger(this.getClass());

  /**
   * Text shown in the function path bar
   */
  private String functionPath = null;
  /**
   * Tab id passed to the help link
   */
  private String helpLink = null;
  /**
   * The left position (in pixels unit)
   *
   */
  private String left = new String("59");//default pixels

  /**
   * Top offset in pixels.
   */
  private String top = new String("108");//default pixels
   /**
   * The width (in pixels unit)
   *
   */
  private String width = new String("622");//default pixels

  /**
   * Name of a servlet context attribute holding Struts MessageResources; when set, the text is
   * looked up under key instead of taken from functionPath.
   */
  private String bundle = null;
  private String key = null;

  public FunctionPathTag() {
  }

  /*
   * Getter/Setter
   */
  public String getFunctionPath(){return functionPath ;}
  public void setFunctionPath(String functionPath){this.functionPath = functionPath;}

  public String getHelpLink(){return helpLink;}
  public void setHelpLink(String helpLink){this.helpLink = helpLink;}

  public String getLeft(){return left;}
  public void setLeft(String left){this.left = left;}

  public String getTop(){return top;}
  public void setTop(String top){this.top = top;}

  public String getWidth(){return width;}
  public void setWidth(String width){this.width = width;}

  public String getBundle() {
        return (this.bundle);
  }

  public void setBundle(String bundle) {
        this.bundle = bundle;
  }

  public String getKey() {
        return (this.key);
  }

  public void setKey(String key) {
        this.key = key;
  }

	  public int doStartTag() throws JspException {
		try {
			JspWriter out = pageContext.getOut();
			HttpSession session = pageContext.getSession();

			// The help icon sits 20 pixels inside the right edge, so the default width 622 gives
			// 602; a non-numeric width throws here and the tag writes nothing.
			int helpIconLeft = Integer.parseInt(this.width) -20;
			String message = "";

			if ( functionPath != null){
				message = functionPath;
			}

			if ( this.bundle != null){
                MessageResources resources =
                    (MessageResources)
                    session.getServletContext().getAttribute(bundle);
                Locale userLocale = (Locale)session.getAttribute("org.apache.struts.action.LOCALE");

                // The bundle text replaces functionPath even when both are set, using the locale
                // Struts keeps in the session.
                message = resources.getMessage(userLocale, this.key);
			}

			out.println("<div id=\"functionPath\" style=\"position:absolute; left:" + left + "px; top:" + top + "px; width:" + width + "px; height:19px; z-index:1\" class=\"functionPath\">" + message );

			// helpLink goes into the help URL as the tabid parameter.
			out.println("<div id=\"helpIcon\" style=\"position:absolute; width:28px; height:26px; z-index:11; left: " + helpIconLeft + "px; top: 2px;\"><img src=\"../../images/icon_Help.gif\" width=\"15\" height=\"15\" style=\"cursor:hand\" onclick=\"MM_openHelpWindow('/vantage/helpLink.do?tabid="+helpLink+"','')\">");
			out.println("</div></div>");
		  } catch (Exception e) {
			// Errors are only logged at debug level, so the page renders on without the bar.
			log.debug(e);
		  }
		  return (SKIP_BODY);
	  }

	  public int doEndTag() throws JspException {
		return (EVAL_PAGE);
	  }

	  public void release() {
		super.release();
	  }
}

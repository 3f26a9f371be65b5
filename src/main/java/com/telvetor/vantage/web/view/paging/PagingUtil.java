package com.telvetor.vantage.web.view.paging;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * Moves the session's PageInformation to the page asked for (request
 * parameter nextIndex, from 1) and tells the list page which rows to show.
 */
public class PagingUtil {

    public void paging(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        PageInformation pageInfo = (PageInformation) request.getSession(false).getAttribute("PageInformation");
        String next = request.getParameter("nextIndex");
        if (next != null) {
            pageInfo.setCurrentIndex(Math.min(Math.max(1, Integer.parseInt(next)), pageInfo.getPageCount()));
        }
        request.setAttribute("nextIndex", Integer.toString(pageInfo.getCurrentIndex()));
        request.setAttribute("offsetColl", new Integer(pageInfo.getOffset()));
        request.setAttribute("lengthColl", new Integer(pageInfo.getMaxPageItems()));
    }
}

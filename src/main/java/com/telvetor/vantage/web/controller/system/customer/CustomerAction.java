/*
 * Handles the customer screens: the "operate" request parameter chooses between preparing a blank
 * form, loading one listed customer into the form, saving (create or update) and deleting, and
 * with no "operate" it just lists. The list comes from the customer service through getCustomer
 * and is cached in the session as "allcustomers". Edit and delete look up customers by their
 * position in that cached collection, so a listing must have run earlier in the same session.
 * Duplicate-name errors from the service become Struts errors and send the user back to the
 * customer form.
 */
package com.telvetor.vantage.web.controller.system.customer;

import com.telvetor.vantage.commons.ErrorInfo;
import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.impl.system.customer.CustomerServiceImpl;
import com.telvetor.vantage.components.web.interfaces.system.customer.ICustomerService;
import com.telvetor.vantage.web.commons.BaseAction;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.DynaBean;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

public class CustomerAction extends BaseAction
{
  Logger log = Logger.getLogger(getClass());
  /**
   * A new customer service is created for each request through createFactory, and the same
   * instance is passed to every getCustomer call below.
   */
  public ActionForward execute1(ActionMapping mapping, ActionForm form,
    HttpServletRequest request, HttpServletResponse response)
    throws Exception
  {
    DynaActionForm theForm = (DynaActionForm)form;
    CustomerServiceImpl serviceImpl = (CustomerServiceImpl)
    createFactory(CustomerServiceImpl.class);
    try
    {
      if (request.getParameter("operate") != null)
      {
        // String.matches needs the whole value to match the pattern, so only exactly "add" picks
        // this branch. initialize resets the form fields to the defaults from the mapping, which
        // gives an empty form.
        if (request.getParameter("operate").matches("add"))
        {
          ((DynaActionForm)form).initialize(mapping);
          return mapping.findForward("customer");
        }
        else if (request.getParameter("operate").matches("edit"))
        {
          // "index" is the customer's position in the cached list, so index=2 picks the third
          // customer. A non-numeric index or one out of range throws a runtime exception, which
          // the WebException handler below does not catch.
          Vector v = new Vector((Collection) request.getSession(false)
            .getAttribute("allcustomers"));
          DynaBean o = (DynaBean) v.elementAt(
          Integer.parseInt(request.getParameter("index")));
          theForm.set("id", o.get("id"));
          theForm.set("contactName", o.get("contactName"));
          theForm.set("description", o.get("description"));
          theForm.set("address1", o.get("address1"));
          theForm.set("address2", o.get("address2"));
          theForm.set("city", o.get("city"));
          theForm.set("region", o.get("region"));
          theForm.set("zipCode", o.get("zipCode"));
          theForm.set("phone", o.get("phone"));
          theForm.set("email", o.get("email"));
          theForm.set("province", o.get("province"));
          // Unlike the other fields, category is not copied from the listed bean but comes from
          // the service.
          theForm.set("category", serviceImpl.convertCategoryLocal());
          return (mapping.findForward("customer"));
        }
        else if (request.getParameter("operate").matches("save"))
        {
          // Only the presence of "new" matters, not its value: present creates a customer, absent
          // updates the one whose id the form carries.
          if (request.getParameter("new") != null)
          {
            serviceImpl.createCustomer((DynaBean)form);
          }
          else
          {
            serviceImpl.saveCustomer((DynaBean)form);
          }
          // Relisting refreshes the session cache, so later edit and delete indexes match the
          // updated list.
          getCustomer(mapping, form, request, response,serviceImpl);
          return mapping.findForward("customerlist");
        }
        else
        {
          // Any other operate value reaches this branch, and "selected" holds list positions, so
          // selected={"0","3"} deletes the first and fourth cached customers.
          String selected[] = request.getParameterValues("selected");
          if (selected != null)
          {
            Vector all = new Vector((Collection) request.getSession(false)
              .getAttribute("allcustomers"));
            Vector v = new Vector();
            for (int i = 0; i < selected.length; i++)
            {
              v.add(all.elementAt(Integer.parseInt(selected[i])));
            }
            serviceImpl.deleteCustomer(v);
            getCustomer(mapping, form, request, response,serviceImpl);
          }
          getCustomer(mapping, form, request, response,serviceImpl);
          return mapping.findForward("customerlist");
        }
      }
      else
      {
        getCustomer(mapping, form, request, response,serviceImpl);
        return mapping.findForward("customerlist");
      }
    } //end try
    catch(WebException we)
    {
      // Only error code 1 adds a message. Other codes leave the errors empty but still forward to
      // the customer form.
      ActionErrors errors = new ActionErrors();
      Vector errVector = we.getExceptionVector();
      Iterator ii = errVector.iterator();
      while(ii.hasNext())
      {
        ErrorInfo errInfo = (ErrorInfo)ii.next();
        // 1: duplicate name
        if(errInfo.getErrCode() == 1)
        {
          errors.add("commonE",new ActionError("contact.err.dupname"));
        }
      }
      saveErrors(request, errors);
      return (mapping.findForward("customer"));
    }
  }

  /**
   * Loads every customer, gives initPage the total count, a page size of 10 and the paging URL,
   * and stores the collection in the session, where the edit and delete branches read it back.
   */
  private void getCustomer(ActionMapping mapping, ActionForm form,
     HttpServletRequest request, HttpServletResponse response,
   ICustomerService serviceImpl)
    throws Exception
  {
    Collection coll = serviceImpl.getCustomer();
    initPage(null, null, request, coll.size(), 10,
      "/System/ContactInfo/ContactInfo.do?method=paging");
    setForward("customerlist");
    request.getSession(false).setAttribute("allcustomers", coll);
  }
}

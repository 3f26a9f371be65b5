/*
 * A Struts form bean with private operand, result and screen fields and a validation hook that
 * reports no errors.
 */
package com.telvetor.vantage.web.controller.device.registry;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class wizardForm extends ActionForm
{
        private  String firstOperand;
        private String secondOperand;
        private int firstOperandInt;
        private int secondOperandInt;
        private int result;
        private int screen;


        /**
         * Returning null tells Struts that validation passed, so every submission reaches the
         * action unchanged.
         */
        public ActionErrors validate(
           ActionMapping mapping,
           HttpServletRequest request)
        {

	
           return null;
        }

}                                           // class wizardForm

<%@ include file="/pages/taglibs.jsp" %>
<%@ taglib uri="/WEB-INF/vantage.tld" prefix="vantage" %>
<html><head><title>Vantage - General</title></head>
<body>
<%@ include file="/pages/config/general/tabs.jsp" %>
<h1>Contact</h1>
<html:form action="/Config/General/configCustomer">
  <input type="hidden" name="action" value="save"/>
  Name <html:text property="contactName"/><br/>
  Description <html:text property="description"/><br/>
  Address <html:text property="address1"/> <html:text property="address2"/><br/>
  City <html:text property="city"/> Region <html:text property="region"/> Province <html:text property="province"/>
  Zip code <html:text property="zipCode"/><br/>
  Phone <html:text property="phone"/> E-mail <html:text property="email"/> <vantage:compBB type="1" email="email"/><br/>
  <logic:equal name="param" property="bbFlag" scope="session" value="false">
    <input type="checkbox" name="bbTag" value="true"/> Save only as a contact (not for this device)<br/>
  </logic:equal>
  <html:submit value="Apply"/>
</html:form>
</body></html>

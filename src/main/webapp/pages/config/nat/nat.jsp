<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - NAT</title></head>
<body>
<h1>NAT</h1>
<html:errors/>
<logic:present name="commonEdetails" scope="request">
<ul><logic:iterate id="detail" name="commonEdetails" scope="request"><li><bean:write name="detail" property="name"/></li></logic:iterate></ul>
</logic:present>
<html:form action="/Config/NAT/ApplyEditNAT">
  <input type="hidden" name="apply" value="1"/>
  <html:radio property="type" value="0"/> None<br/>
  <html:radio property="type" value="1"/> SUA only<br/>
  <html:radio property="type" value="2"/> Full feature<br/>
  <html:submit value="Apply"/>
  <button type="submit" name="edit" value="1" formaction="<%= request.getContextPath() %>/Config/NAT/EditNAT.do">Edit the rules of this type</button>
</html:form>
</body></html>

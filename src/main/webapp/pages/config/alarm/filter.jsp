<%-- the alarm list's conditions; alarmPage: the list shown (current or historical) --%>
<p>Severity: 0 critical, 1 major, 2 minor, 3 warning, 4 information, 5 all.</p>
<html:form action="/Config/alarm/devicealarm?method=retrieve">
  Severity <html:select property="severity">
    <html:option value="5">All</html:option><html:option value="0">Critical</html:option><html:option value="1">Major</html:option>
    <html:option value="2">Minor</html:option><html:option value="3">Warning</html:option><html:option value="4">Information</html:option>
  </html:select>
  Responder <html:select property="responder">
    <html:option value="All">All</html:option>
    <logic:present name="allresponder" scope="session"><html:options name="allresponder"/></logic:present>
  </html:select>
  Last <html:text property="days" size="3"/> days (0: any time)
  <input type="hidden" name="page" value="<%= alarmPage %>"/><html:submit value="Show"/>
</html:form>

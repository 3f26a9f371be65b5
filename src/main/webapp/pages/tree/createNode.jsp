<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Add a tree node</title></head>
<body>
<h1>Add a tree node</h1>
<p>The node's id is its parent's id, a colon and its own key (a device's key is its id), for example MainView:Office.</p>
<html:form action="/Tree.do?method=addTreeNode">
  Id <html:text property="topoNodeID"/><br/>
  Label <html:text property="label"/><br/>
  Kind <html:select property="nodeType">
    <html:option value="1">Folder</html:option><html:option value="0">Account</html:option>
    <html:option value="2">Account folder</html:option><html:option value="3">ZyWALL device</html:option>
    <html:option value="4">Prestige device</html:option></html:select><br/>
  <html:submit value="Add"/>
</html:form>
</body></html>

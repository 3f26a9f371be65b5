<%-- the building-block part of a configuration form: save as a BB, or finish the BB being edited --%>
<logic:equal name="param" property="bbFlag" scope="session" value="false">
  <p>Save as a building block named <input type="text" name="bbTag"/> (leave empty to apply to the device)</p>
</logic:equal>
<logic:equal name="param" property="bbFlag" scope="session" value="true">
  <p><input type="checkbox" name="finish" value="true"/> Finish the building block</p>
</logic:equal>

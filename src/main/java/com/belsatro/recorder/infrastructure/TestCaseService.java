/*
 * Reads stored test case scripts and builds Groovy call statements for recorded steps. On the
 * reading side, getTestCaseContent fetches a test case through TestCaseController and decodes its
 * script as UTF-8. The parser then turns that text either into the run method's top-level
 * statements, keyed by reference id, or into the script's imports. On the writing side,
 * generateTestStep picks the custom or built-in path from the step's keyword reference and builds
 * a method call. Each declared parameter is then turned into an argument expression by the mobile
 * or the web builder, and both lean on getValue to map an input value type to a wrapper. The only
 * field is the injected variable service, set once in the constructor; everything else goes
 * through controller singletons.
 */
package com.belsatro.recorder.infrastructure;

import com.belsatro.recorder.core.constant.KeywordPlatform;
import com.belsatro.recorder.core.constant.ParameterType;
import com.belsatro.recorder.core.domain.exception.TestCaseException;
import com.belsatro.recorder.core.domain.model.ArrayParameter;
import com.belsatro.recorder.core.domain.model.BuiltinKeywordRef;
import com.belsatro.recorder.core.domain.model.CustomKeywordRef;
import com.belsatro.recorder.core.domain.model.IKeywordDefinition;
import com.belsatro.recorder.core.domain.model.IKeywordRef;
import com.belsatro.recorder.core.domain.model.IParameter;
import com.belsatro.recorder.core.domain.model.IStep;
import com.belsatro.recorder.core.domain.model.IVariable;
import com.belsatro.recorder.core.domain.model.ListParameter;
import com.belsatro.recorder.core.domain.model.MapParameter;
import com.belsatro.recorder.core.domain.model.SingleParameter;
import com.belsatro.recorder.core.infrastructure.ITestCaseService;
import com.belsatro.recorder.core.infrastructure.IVariableService;
import com.belsatro.recorder.core.infrastructure.dto.ASTNodeWrapperAdapter;
import com.kms.katalon.composer.mobile.objectspy.actions.MobileActionParamValueType;
import com.kms.katalon.composer.testcase.exceptions.GroovyParsingException;
import com.kms.katalon.composer.testcase.groovy.ast.ASTNodeWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.ImportNodeWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.ParameterWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.ScriptNodeWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.expressions.ArgumentListExpressionWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.expressions.ArrayExpressionWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.expressions.BinaryExpressionWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.expressions.BooleanExpressionWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.expressions.ClassExpressionWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.expressions.ClosureExpressionWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.expressions.ClosureListExpressionWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.expressions.ConstantExpressionWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.expressions.ConstructorCallExpressionWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.expressions.ExpressionWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.expressions.ListExpressionWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.expressions.MapExpressionWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.expressions.MethodCallExpressionWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.expressions.PropertyExpressionWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.expressions.RangeExpressionWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.expressions.VariableExpressionWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.parser.GroovyWrapperParser;
import com.kms.katalon.composer.testcase.groovy.ast.statements.ExpressionStatementWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.statements.StatementWrapper;
import com.kms.katalon.composer.testcase.groovy.ast.statements.ThrowStatementWrapper;
import com.kms.katalon.composer.testcase.model.InputValueType;
import com.kms.katalon.composer.testcase.util.AstEntityInputUtil;
import com.kms.katalon.composer.testcase.util.AstKeywordsInputUtil;
import com.kms.katalon.composer.webui.recorder.action.HTMLActionParamValueType;
import com.kms.katalon.controller.KeywordController;
import com.kms.katalon.controller.ProjectController;
import com.kms.katalon.controller.TestCaseController;
import com.kms.katalon.core.mobile.keyword.MobileBuiltInKeywords;
import com.kms.katalon.core.webui.keyword.WebUiBuiltInKeywords;
import com.kms.katalon.core.windows.keyword.WindowsBuiltinKeywords;
import com.kms.katalon.custom.keyword.KeywordClass;
import com.kms.katalon.custom.keyword.KeywordMethod;
import com.kms.katalon.custom.keyword.KeywordParameter;
import com.kms.katalon.entity.file.FileEntity;
import com.kms.katalon.entity.project.ProjectEntity;
import com.kms.katalon.entity.repository.WebElementEntity;
import com.kms.katalon.entity.testcase.TestCaseEntity;
import com.kms.katalon.groovy.util.GroovyStringUtil;
import com.kms.katalon.objectspy.element.WebElement;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Strings;
import org.codehaus.groovy.ast.MethodNode;
import org.codehaus.groovy.ast.Parameter;
import org.codehaus.groovy.ast.expr.ArrayExpression;
import org.eclipse.e4.core.di.annotations.Creatable;
import org.openqa.selenium.Keys;

/**
 * Registered for injection as a creatable singleton. Its only instance state is the variable
 * service reference, assigned once at construction. Controllers are reached through their static
 * getInstance accessors on each call.
 */
@Creatable
@Singleton
public class TestCaseService implements ITestCaseService {
    /**
     * Variable name used for a This argument when the argument is not a non-empty string.
     */
    private static final String THIS_VARIABLE = "this";

    /**
     * Used only by getVariablesFromTestCase, to turn the entity's variables into IVariable
     * objects.
     */
    private final IVariableService variableService;

    /**
     * Constructor injection; the variable service is the sole dependency.
     */
    @Inject
    public TestCaseService(IVariableService variableService) {
        this.variableService = variableService;
    }

    /**
     * @param testCaseId the id of the test case
     * @return Map of node adapters by ast reference id
     * @throws GroovyParsingException   if parsing the script fails
     * @throws TestCaseException        if exception occurs when getting test case
     */
    @Override
    public Map<String, ASTNodeWrapperAdapter> deserializeTestCase(String testCaseId)
            throws IllegalArgumentException, GroovyParsingException, TestCaseException {
        // A missing test case or a controller failure surfaces here as TestCaseException, before
        // any parsing is attempted.
        String scriptContent = getTestCaseContent(testCaseId);
        // Only the statements directly inside the block of the script's run method become entries;
        // anything nested stays inside its parent statement. A parse failure propagates as
        // GroovyParsingException without being rewrapped, unlike in getImportNodeWrapper.
        List<? extends ASTNodeWrapper> astNodes = convertToASTNodes(scriptContent);
        // LinkedHashMap keeps script order when iterating. If two adapters report the same ref id,
        // the later statement's adapter replaces the value, but the key keeps its first position.
        Map<String, ASTNodeWrapperAdapter> nodeAdapters = new LinkedHashMap<>();
        for (ASTNodeWrapper node : astNodes) {
            ASTNodeWrapperAdapter astNodeWrapperAdapter = new ASTNodeWrapperAdapter(node);
            nodeAdapters.put(astNodeWrapperAdapter.getAstRefId(), astNodeWrapperAdapter);
        }

        return nodeAdapters;
    }

    @Override
    public List<IVariable> getVariablesFromTestCase(String testCaseId) throws TestCaseException {
        // Any failure from the controller, including unchecked ones and a missing test case, is
        // rethrown as TestCaseException carrying the test case id.
        TestCaseEntity testCase = null;
        try {
            testCase = TestCaseController.getInstance().getTestCase(testCaseId);
            if (testCase == null) {
                throw new TestCaseException("Test case not found | testCaseId = %s".formatted(testCaseId));
            }
        } catch (Exception e) {
            throw new TestCaseException(
                    "Exception when getting variables from test case | testCaseId = %s".formatted(testCaseId), e);
        }
        // Reached only with a non-null entity, because every path through the try that lacks one
        // ends in a throw.
        return variableService.loadVariableFrom(testCase.getVariables());
    }


    @Override
    public List<ImportNodeWrapper> getImportNodeWrapper(String testCaseId) throws TestCaseException {
        // Fetch failures are already TestCaseException at this point, so callers see one exception
        // type for both fetch and parse problems.
        String scriptContent = getTestCaseContent(testCaseId);
        // StringUtils.isBlank covers null, empty and whitespace-only text. Such scripts return
        // null rather than an empty list, so callers must handle both null and empty results.
        if (StringUtils.isBlank(scriptContent)) {
            return null;
        }
        ScriptNodeWrapper script;
        try {
            script = GroovyWrapperParser.parseGroovyScriptIntoNodeWrapper(scriptContent);
        } catch (GroovyParsingException e) {
            // Parse errors are rewrapped with the test case id, so this method never throws
            // GroovyParsingException.
            throw new TestCaseException(
                    "Exception when parsing test case script | testCaseId = %s".formatted(testCaseId), e);
        }
        // A parser that yields no script node gives an empty list, which is distinct from the null
        // returned for a blank script.
        if (script == null ) {
            return new ArrayList<>();
        }
        return script.getImports();
    }

    /**
     * Interface entry point. Passing the map of recorded elements lets test-object arguments on
     * the non-mobile path be replaced by the display id of the matching repository element.
     */
    @Override
    public ExpressionStatementWrapper generateTestStep(IStep step, ScriptNodeWrapper parentNode,
            Map<WebElement, FileEntity> elementEntityMap) {
        return generateTestStepInternal(step, parentNode, elementEntityMap);
    }

    /**
     * This overload passes an empty element map, so test-object arguments cannot be resolved
     * against recorded elements and keep their raw ids.
     */
    public StatementWrapper generateTestStep(IStep step, ASTNodeWrapper parentClassNode) throws ClassNotFoundException {
        return generateTestStepInternal(step, parentClassNode, Map.of());
    }

    /**
     * Only a CustomKeywordRef goes to the custom path. Every other reference kind takes the
     * built-in path, which can return null when no matching keyword exists.
     */
    private ExpressionStatementWrapper generateTestStepInternal(IStep step, ASTNodeWrapper parentNode,
            Map<WebElement, FileEntity> elementEntityMap) {
        IKeywordRef keywordRef = step.getKeywordDefinition().getKeywordRef();
        if (keywordRef instanceof CustomKeywordRef) {
            return generateCustomKeywordStep(step, parentNode, elementEntityMap);
        }
        return generateBuiltinKeywordStep(step, parentNode, elementEntityMap);
    }

    /**
     * Returns null in two cases. One is when no built-in method of the platform's keyword class
     * has the same name and the same parameter names in order. The other is when the platform has
     * no keyword class, as with CUSTOM. Callers must therefore handle a null statement for
     * built-in steps.
     */
    private ExpressionStatementWrapper generateBuiltinKeywordStep(IStep step, ASTNodeWrapper parentNode,
            Map<WebElement, FileEntity> elementEntityMap) {
        IKeywordDefinition keywordDef = step.getKeywordDefinition();
        IKeywordRef keywordRef = keywordDef.getKeywordRef();
        String keywordName = keywordRef.getName();
        KeywordPlatform platform = keywordRef.getPlatform();

        // The lookup serves as a gate: only whether a match exists matters. The call itself is
        // built from the definition's own name and parameters, not from the matched method.
        KeywordMethod method = getMethodInKeywordDefinition(keywordDef);

        if (method == null) {
            return null;
        }

        KeywordClass keywordClass = getKeywordClass(platform);

        if (keywordClass == null) {
            return null;
        }


        switch (platform) {
        case DESKTOP, WEB, MOBILE -> {
                 // The receiver is the keyword class's alias name and the method name is the
                 // keyword name. The argument list starts empty and is filled in parameter order
                 // below.
                 MethodCallExpressionWrapper methodCallExpressionWrapper = new MethodCallExpressionWrapper(
                         keywordClass.getAliasName(), keywordName, parentNode);
                 
                 ArgumentListExpressionWrapper argumentListExpressionWrapper = methodCallExpressionWrapper.getArguments();
                 
                 List<IParameter> keywordParameters = keywordDef.getParameters();
                 List<Object> arguments = step.getArguments();
                 
                 // Iterates over the declared parameters, not the supplied arguments. Missing
                 // trailing arguments become null and extra arguments are dropped. Example: three
                 // parameters and one argument yields argument 0, then null, then null, each
                 // converted by its parameter's builder.
                 for(int i = 0; i<keywordParameters.size(); i++) {
                     IParameter keywordParameter = keywordParameters.get(i);
                     Object argumentValue = i < arguments.size() ? arguments.get(i) : null;
                     ExpressionWrapper generatedExpression = generateExpression(keywordParameter, argumentValue, parentNode, elementEntityMap, platform);
                     argumentListExpressionWrapper.addExpression(generatedExpression);
                 }
                 
                 return new ExpressionStatementWrapper(methodCallExpressionWrapper, parentNode);
             }
             // Reached only by a platform outside the three listed, and only if it got past both
             // null checks above.
             default -> throw new UnsupportedOperationException("Unsupported platform: " + platform);
        }
    }

    /**
     * Scans the built-in keywords of the platform's class and returns the first method whose name
     * matches and whose parameter names match position by position. Same-named overloads are
     * therefore told apart by parameter count and names. Any reference that is not a
     * BuiltinKeywordRef, and any platform without a keyword class, gives null.
     */
    private KeywordMethod getMethodInKeywordDefinition(IKeywordDefinition keywordDef) {
        IKeywordRef keywordRef = keywordDef.getKeywordRef();
        if (keywordRef instanceof BuiltinKeywordRef builtinKeywordRef) {            
            KeywordPlatform keywordPlatform = builtinKeywordRef.getPlatform();
            KeywordClass keywordClass = getKeywordClass(keywordPlatform);
            if (keywordClass == null) {
                return null;
            }
            String keywordName = keywordRef.getName();
            // The keyword list is queried by the class's simple name, whereas getKeywordClass
            // found the class by its fully qualified name.
            List<KeywordMethod> keywordMethods = KeywordController.getInstance()
                    .getBuiltInKeywords(keywordClass.getSimpleName());
            
            for (KeywordMethod keywordMethod : keywordMethods) {
                // Keyword name comparison is case-sensitive, so a definition named with different
                // letter case finds no method.
                if (keywordMethod.getName().equals(keywordName) && isMatchingKeyword(keywordMethod, keywordDef)) {
                    return keywordMethod;
                }
            }
        }
        return null;
    }

    /**
     * Unlike the built-in path, nothing is looked up here, so the call is generated even if the
     * project defines no such keyword. The receiver is the fixed name CustomKeywords and the
     * method is the keyword name. The reference's platform still decides whether the mobile or the
     * web argument builder is used.
     */
    private ExpressionStatementWrapper generateCustomKeywordStep(IStep step, ASTNodeWrapper parentClassNode,
            Map<WebElement, FileEntity> elementEntityMap) {
        IKeywordDefinition keywordDef = step.getKeywordDefinition();
        IKeywordRef keywordRef = keywordDef.getKeywordRef();
        String keywordName = keywordRef.getName();
        KeywordPlatform platform = keywordRef.getPlatform();
        
        MethodCallExpressionWrapper methodCallExpressionWrapper = new MethodCallExpressionWrapper("CustomKeywords",
                keywordName, parentClassNode);
        
        ArgumentListExpressionWrapper argumentListExpressionWrapper = methodCallExpressionWrapper.getArguments();
        
        List<IParameter> keywordParameters = keywordDef.getParameters();
        List<Object> arguments = step.getArguments();
        
        // Same parameter-driven loop as the built-in path: absent arguments become null and
        // surplus ones are ignored.
        for(int i = 0; i<keywordParameters.size(); i++) {
            IParameter keywordParameter = keywordParameters.get(i);
            Object argumentValue = i < arguments.size() ? arguments.get(i) : null;
            ExpressionWrapper generatedExpression = generateExpression(keywordParameter, argumentValue, parentClassNode, elementEntityMap, platform);
            argumentListExpressionWrapper.addExpression(generatedExpression);
        }
        
        return new ExpressionStatementWrapper(methodCallExpressionWrapper, parentClassNode);
    }

    /**
     * Only MOBILE selects the mobile builder. WEB, DESKTOP, CUSTOM and any other platform take the
     * web builder, which is also the only one that accepts map parameters and consults the element
     * map.
     */
    private ExpressionWrapper generateExpression(IParameter keywordParameter, Object argumentValue,
            ASTNodeWrapper parentNode, Map<WebElement, FileEntity> elementEntityMap, KeywordPlatform platform) {
        
        if(KeywordPlatform.MOBILE.equals(platform)) {
            return generateMobileExpression(keywordParameter, argumentValue,parentNode);
        } else {
            return generateWebExpression(keywordParameter, argumentValue, parentNode, elementEntityMap);
        }
    }

    /**
     * Accepts single, array and list parameters. Any other parameter kind, including MapParameter,
     * throws UnsupportedOperationException here. Test-object arguments are not resolved against
     * recorded elements.
     */
    private ExpressionWrapper generateMobileExpression(IParameter keywordParameter, Object argumentValue,
            ASTNodeWrapper parentClassNode) {
        ExpressionWrapper generatedExpression = null;
        if(keywordParameter instanceof SingleParameter singleParam) {
            ParameterType type = singleParam.getType();
            if (ParameterType.TEST_OBJECT.equals(type)) {
                // The argument is cast to String and used directly as the test object id, so a
                // non-string argument throws ClassCastException.
                generatedExpression = AstEntityInputUtil.createNewFindTestObjectMethodCall((String) argumentValue,
                        parentClassNode);
            } else if (ParameterType.FAILURE_HANDLING.equals(type)) {
                // The step's argument is not used for failure handling; the expression always
                // comes from the helper called with null.
                generatedExpression = AstKeywordsInputUtil.getNewFailureHandlingPropertyExpression(null);
            } else {
                // TEST_OBJECT and FAILURE_HANDLING never reach this mapping because the branches
                // above handle them first.
                InputValueType inputValueType = toInputValueType(singleParam.getType());
                MobileActionParamValueType paramValueType = MobileActionParamValueType
                        .newInstance(inputValueType, singleParam.getName());
                if (InputValueType.String.equals(inputValueType)) {
                    // The raw argument is first turned into a Groovy string literal and then
                    // parsed back, so quotes and special characters in the text end up escaped in
                    // the generated call. If the parse yields nothing, an empty-string constant is
                    // used instead. The web path has no such fallback.
                    Object value = GroovyWrapperParser.parseGroovyScriptAndGetFirstExpression(
                            GroovyStringUtil.toGroovyStringFormat((String) argumentValue));
                    if (value == null) {
                        value = getValue(inputValueType, "", parentClassNode);
                    }
                    paramValueType.setValue(value);
                } else {
                    // Non-string types go through getValue, which keeps, parses or defaults the
                    // argument according to the input value type.
                    paramValueType.setValue(getValue(inputValueType, argumentValue, parentClassNode));
                }
                generatedExpression = paramValueType.toExpressionWrapper();
            }
        }else if(keywordParameter instanceof ArrayParameter arrayParam) {
            // Array and list parameters ignore any type on the parameter and use the fixed Array
            // or List input type.
            InputValueType inputValueType = InputValueType.Array;
            MobileActionParamValueType paramValueType = MobileActionParamValueType
                    .newInstance(inputValueType, arrayParam.getName());
            paramValueType.setValue(getValue(inputValueType, argumentValue, parentClassNode));
            generatedExpression = paramValueType.toExpressionWrapper();
        } else if(keywordParameter instanceof ListParameter listParam) {
            InputValueType inputValueType = InputValueType.List;
            MobileActionParamValueType paramValueType = MobileActionParamValueType
                    .newInstance(inputValueType, listParam.getName());
            paramValueType.setValue(getValue(inputValueType, argumentValue, parentClassNode));
            generatedExpression = paramValueType.toExpressionWrapper();
        }else {
            throw new UnsupportedOperationException("Unsupported parameter type: "+keywordParameter.getClass());
        }
        return generatedExpression;
    }

    /**
     * Same structure as the mobile builder, with three differences. Test-object ids are resolved
     * through the element map, Keys strings are parsed as Groovy source, and MapParameter is
     * accepted.
     */
    private ExpressionWrapper generateWebExpression(IParameter keywordParameter, Object argumentValue,
            ASTNodeWrapper parentNode, Map<WebElement, FileEntity> elementEntityMap) {
        ExpressionWrapper generatedExpression = null;
        if(keywordParameter instanceof SingleParameter singleParam) {
            ParameterType type = singleParam.getType();
            if(ParameterType.TEST_OBJECT.equals(type)) {
                // Keeps every recorded element whose script id equals the argument
                // (case-sensitive). The reduce step keeps the last match in the map's iteration
                // order. Example: an argument el_3 that matches one entry backed by a
                // WebElementEntity yields findTestObject with that entity's display id. No match,
                // or a file that is not a web element, falls back to the raw el_3.
                FileEntity fileEntity = elementEntityMap.entrySet().stream()
                            .filter(entry -> Strings.CS.equals((String) argumentValue, entry.getKey().getScriptId()))
                            .reduce((a, b) -> b)
                            .map(Map.Entry::getValue)
                            .orElse(null);
                if(fileEntity instanceof WebElementEntity webElementEntity) {
                    generatedExpression = AstEntityInputUtil.createNewFindTestObjectMethodCall(webElementEntity.getIdForDisplay(), parentNode);                        
                } else {
                    generatedExpression = AstEntityInputUtil.createNewFindTestObjectMethodCall((String) argumentValue, parentNode);                        
                }
            }else if(ParameterType.FAILURE_HANDLING.equals(type)) {
                generatedExpression = AstKeywordsInputUtil.getNewFailureHandlingPropertyExpression(null);
            }else {
                InputValueType inputValueType = toInputValueType(singleParam.getType());
                HTMLActionParamValueType paramValueType = HTMLActionParamValueType
                        .newInstance(inputValueType, singleParam.getName());
               
                // The Keys handling applies only when the argument is a String. Any other Keys
                // argument falls to the final branch, where getValue builds a chord call on Keys
                // instead.
                if (InputValueType.Keys.equals(inputValueType) && argumentValue instanceof String strValue) {
                    // Adds the Keys import to the enclosing script class so that Keys referenced
                    // in the parsed text resolves by its simple name. Nothing is imported when the
                    // parent has no script class.
                    if(parentNode != null && parentNode.getScriptClass() != null) {
                        parentNode.getScriptClass().addImport(Keys.class);
                    }
                    // The text is parsed as Groovy source without quoting, so an input such as
                    // Keys.chord(Keys.CONTROL, 'a') becomes a method-call expression rather than a
                    // string constant.
                    Object value = GroovyWrapperParser.parseGroovyScriptAndGetFirstExpression(strValue);
                    paramValueType.setValue(value);
                } else if (InputValueType.String.equals(inputValueType)) {
                    // Quoting before parsing makes the text a constant rather than code: an input
                    // like a + b becomes the literal string, not an addition.
                    Object value = GroovyWrapperParser.parseGroovyScriptAndGetFirstExpression(
                            GroovyStringUtil.toGroovyStringFormat((String) argumentValue));
                    paramValueType.setValue(value);
                } else {
                    paramValueType.setValue(getValue(inputValueType, argumentValue, parentNode));
                }
                generatedExpression = paramValueType.toExpressionWrapper();
            }
        }else if(keywordParameter instanceof ArrayParameter arrayParam) {
            InputValueType inputValueType = InputValueType.Array;
            HTMLActionParamValueType paramValueType = HTMLActionParamValueType
                    .newInstance(inputValueType, arrayParam.getName());
            paramValueType.setValue(getValue(inputValueType, argumentValue, parentNode));
            generatedExpression = paramValueType.toExpressionWrapper();
        } else if(keywordParameter instanceof ListParameter listParam) {
            InputValueType inputValueType = InputValueType.List;
            HTMLActionParamValueType paramValueType = HTMLActionParamValueType
                    .newInstance(inputValueType, listParam.getName());
            paramValueType.setValue(getValue(inputValueType, argumentValue, parentNode));
            generatedExpression = paramValueType.toExpressionWrapper();
        } else if(keywordParameter instanceof MapParameter mapParam) {
            InputValueType inputValueType = InputValueType.Map;
            HTMLActionParamValueType paramValueType = HTMLActionParamValueType
                    .newInstance(inputValueType, mapParam.getName());
            paramValueType.setValue(getValue(inputValueType, argumentValue, parentNode));
            generatedExpression = paramValueType.toExpressionWrapper();
        } else {
            throw new UnsupportedOperationException("Unsupported parameter type: "+keywordParameter.getClass());
        }
        return generatedExpression;
    }

    private MethodNode getCustomMethod(IKeywordDefinition keywordDef) {
        IKeywordRef keywordRef = keywordDef.getKeywordRef();
        if (keywordRef instanceof CustomKeywordRef customKeywordRef) {
            if (!KeywordPlatform.CUSTOM.equals(customKeywordRef.getPlatform())) {
                return null;
            }

            String keywordName = keywordRef.getName();
            ProjectEntity projectEntity = ProjectController.getInstance().getCurrentProject();
            List<MethodNode> methodNodes = KeywordController.getInstance().getCustomKeywords(projectEntity);

            for (MethodNode methodNode : methodNodes) {
                if (methodNode.getName().equals(keywordName) && isMatchingKeyword(methodNode, keywordDef)) {
                    return methodNode;
                }
            }
        }
        return null;
    }
    
    /**
     * All numeric parameter types collapse to Number. getValue later chooses the constant's Java
     * type from the argument's runtime class, not from this parameter type. Example: a FLOAT
     * parameter with the Integer argument 3 passes the Float, Double, Long and Byte checks and
     * yields an int constant 3. A null parameter type throws NullPointerException at the switch.
     */
    private InputValueType toInputValueType(ParameterType parameterType) {
        return switch (parameterType) {
            case STRING -> InputValueType.String;
            case NUMBER, INTEGER, FLOAT, DOUBLE, LONG -> InputValueType.Number;
            case BOOLEAN -> InputValueType.Boolean;
            case NULL -> InputValueType.Null;
            case VARIABLE -> InputValueType.Variable;
            case METHOD_CALL -> InputValueType.MethodCall;
            case ARRAY -> InputValueType.Array;
            case LIST -> InputValueType.List;
            case MAP -> InputValueType.Map;
            case CLOSURE -> InputValueType.Closure;
            case CLOSURE_LIST -> InputValueType.ClosureList;
            case CONDITION -> InputValueType.Condition;
            case BINARY -> InputValueType.Binary;
            case RANGE -> InputValueType.Range;
            case PROPERTY -> InputValueType.Property;
            case GLOBAL_VARIABLE -> InputValueType.GlobalVariable;
            case TEST_DATA_VALUE -> InputValueType.TestDataValue;
            case TEST_CASE -> InputValueType.TestCase;
            case TEST_OBJECT -> InputValueType.TestObject;
            case WINDOWS_OBJECT -> InputValueType.WindowsObject;
            case TEST_DATA -> InputValueType.TestData;
            case CHECKPOINT -> InputValueType.Checkpoint;
            case CLASS -> InputValueType.Class;
            case THIS -> InputValueType.This;
            case THROWABLE -> InputValueType.Throwable;
            case KEYS -> InputValueType.Keys;
            case KEY -> InputValueType.Key;
            case OTHER -> InputValueType.Other;
            default
                // Default to String for unsupported types
                -> InputValueType.String;
            
        };
    }

    /**
     * Two signatures match when they have the same parameter count and case-sensitive equal names
     * at each position. Parameter types are not compared, and two null names count as equal.
     * Example: a definition (url, flowControl) matches method parameters (url, flowControl) but
     * not (flowControl, url).
     */
    private boolean isMatchingKeyword(KeywordMethod keywordMethod, IKeywordDefinition keywordDef) {
        KeywordParameter[] keywordParameters = keywordMethod.getParameters();
        List<IParameter> parameters = keywordDef.getParameters();
        if (keywordParameters.length != parameters.size()) {
            return false;
        }

        for (int i = 0; i < parameters.size(); i++) {
            if (!Strings.CS.equals(parameters.get(i).getName(), keywordParameters[i].getName())) {
                return false;
            }
        }
        return true;
    }

    private boolean isMatchingKeyword(MethodNode methodNode, IKeywordDefinition keywordDef) {
        Parameter[] methodParameters = methodNode.getParameters();
        List<IParameter> parameters = keywordDef.getParameters();
        if (methodParameters.length != parameters.size()) {
            return false;
        }

        for (int i = 0; i < parameters.size(); i++) {
            if (!Strings.CS.equals(parameters.get(i).getName(), methodParameters[i].getName())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Finds the built-in keyword class by the fully qualified name of the platform's keyword
     * class. CUSTOM and any other platform yield null, which makes the built-in step path return
     * null. A null platform throws NullPointerException at the switch.
     */
    private KeywordClass getKeywordClass(KeywordPlatform keywordPlatform) {
        KeywordClass builtInKeywordClassByName;
        switch (keywordPlatform) {
        case WEB:
            builtInKeywordClassByName = KeywordController.getInstance()
                    .getBuiltInKeywordClassByName(WebUiBuiltInKeywords.class.getName());
            break;
        case MOBILE:
            builtInKeywordClassByName = KeywordController.getInstance()
                    .getBuiltInKeywordClassByName(MobileBuiltInKeywords.class.getName());
            break;
        case DESKTOP:
            builtInKeywordClassByName = KeywordController.getInstance()
                    .getBuiltInKeywordClassByName(WindowsBuiltinKeywords.class.getName());
            break;
        case CUSTOM:
            builtInKeywordClassByName = null;
            break;
        default:
            builtInKeywordClassByName = null;
        }
        return builtInKeywordClassByName;
    }

    private String getTestCaseContent(String testCaseId) throws IllegalArgumentException, TestCaseException {
        TestCaseController testCaseController = TestCaseController.getInstance();
        
        TestCaseEntity testCaseEntity = null;
        // Any exception, including the not-found one thrown inside this try, ends up as a
        // TestCaseException with this method's message. The not-found exception becomes its cause.
        try {
            testCaseEntity = testCaseController.getTestCase(testCaseId);
            if (testCaseEntity == null) {
                throw new TestCaseException("Test case not found | testCaseId = %s".formatted(testCaseId));
            }
        } catch (Exception e) {
            throw new TestCaseException(
                    "Exception when getting test case content | testCaseId = %s".formatted(testCaseId), e);
        }

        // Script bytes are always decoded as UTF-8, whatever the platform's default charset.
        return new String(testCaseEntity.getScriptContents(), StandardCharsets.UTF_8);
    }

    /**
     * Parses the whole script but keeps only the children of the run method's block, so imports
     * and class members are dropped.
     */
    private List<? extends ASTNodeWrapper> convertToASTNodes(String scriptContent) throws GroovyParsingException {
        return GroovyWrapperParser.parseGroovyScriptIntoNodeWrapper(scriptContent).getRunMethod().getBlock()
                .getAstChildren();
    }

    /**
     * Turns an argument into an expression for one input value type; it returns Object because
     * callers pass the result to setValue. Most cases follow one pattern. A wrapper already of the
     * expected class is passed to that class's constructor with the new parent. A String is parsed
     * as Groovy and kept only if it yields that class. Anything else gets a default wrapper of
     * that class.
     */
    private Object getValue(InputValueType inputValueType, Object value, ASTNodeWrapper parent) {
        switch (inputValueType) {
        case String:
            // A non-string argument throws ClassCastException here; strings are not parsed.
            return new ConstantExpressionWrapper((String) value, parent);
        // Boxed types are checked in the order Float, Double, Long, Byte, Integer. Short,
        // BigDecimal, numeric text such as "5" and null all fall through to the constant built
        // from the parent alone.
        case Number:
            if (value instanceof Float floatValue) {
                return new ConstantExpressionWrapper(floatValue, parent);
            }

            if (value instanceof Double doubleValue) {
                return new ConstantExpressionWrapper(doubleValue, parent);
            }

            if (value instanceof Long longValue) {
                return new ConstantExpressionWrapper(longValue, parent);
            }

            if (value instanceof Byte byteValue) {
                return new ConstantExpressionWrapper(byteValue, parent);
            }

            if (value instanceof Integer intValue) {
                return new ConstantExpressionWrapper(intValue, parent);
            }

            return new ConstantExpressionWrapper(parent);
        // Accepts a Boolean or any Number, where non-zero is true (2 gives true, 0.0 gives false).
        // It also accepts the strings true and false in any letter case, so TRUE gives true. Text
        // such as yes, and null, get the parent-only constant.
        case Boolean:
            if (value instanceof Boolean booleanValue) {
                return new ConstantExpressionWrapper(booleanValue, parent);
            }
            if (value instanceof Number numberValue) {
                return new ConstantExpressionWrapper(numberValue.doubleValue() != 0, parent);
            }
            if (value instanceof String strValue) {
                if ("true".equalsIgnoreCase(strValue) || "false".equalsIgnoreCase(strValue)) {
                    return new ConstantExpressionWrapper(Boolean.parseBoolean(strValue), parent);
                }
            }
            return new ConstantExpressionWrapper(parent);
        case Null:
            return new ConstantExpressionWrapper(parent);
        // A non-empty string becomes a variable named by the text as is, without parsing.
        case Variable:
            return resolveVariableExpression(value, parent, () -> new VariableExpressionWrapper(parent));
        case MethodCall:
            return resolveMethodCallExpression(value, parent, () -> new MethodCallExpressionWrapper(parent));
        // There is no string parsing or default here. Any value that is neither an
        // ArrayExpressionWrapper nor a Groovy ArrayExpression throws ClassCastException at the
        // cast.
        case Array:
            if (value instanceof ArrayExpressionWrapper arrayWrapper) {
                return new ArrayExpressionWrapper(arrayWrapper, parent);
            }
            return new ArrayExpressionWrapper((ArrayExpression) value, parent);
        case List:
            if (value instanceof ListExpressionWrapper listWrapper) {
                return new ListExpressionWrapper(listWrapper, parent);
            }
            // A raw List is passed on as expression wrappers without checking its elements. A
            // string goes through getExpressionWrapper, so a blank string gets the parsed []
            // default, and it is kept only if the result is a list wrapper.
            if (value instanceof List<?> expressionList) {
                @SuppressWarnings("unchecked")
                List<ExpressionWrapper> expressions = (List<ExpressionWrapper>) expressionList;
                return new ListExpressionWrapper(expressions, parent);
            }
            if (value instanceof String strValue) {
                ExpressionWrapper parsed = getExpressionWrapper(strValue, ParameterType.LIST);
                if (parsed instanceof ListExpressionWrapper parsedList) {
                    return new ListExpressionWrapper(parsedList, parent);
                }
            }
            return new ListExpressionWrapper(parent);
        case Map:
            if (value instanceof MapExpressionWrapper mapWrapper) {
                return new MapExpressionWrapper(mapWrapper, parent);
            }
            // Strings use the MAP default, so a blank one is parsed from [:] before the
            // map-wrapper check.
            if (value instanceof String strValue) {
                ExpressionWrapper parsed = getExpressionWrapper(strValue, ParameterType.MAP);
                if (parsed instanceof MapExpressionWrapper parsedMap) {
                    return new MapExpressionWrapper(parsedMap, parent);
                }
            }
            return new MapExpressionWrapper(parent);
        case Closure:
            if (value instanceof ClosureExpressionWrapper closureWrapper) {
                return new ClosureExpressionWrapper(closureWrapper, parent);
            }
            if (value instanceof String strValue) {
                ExpressionWrapper parsed = GroovyWrapperParser.parseGroovyScriptAndGetFirstExpression(strValue);
                if (parsed instanceof ClosureExpressionWrapper parsedClosure) {
                    return new ClosureExpressionWrapper(parsedClosure, parent);
                }
            }
            // The fallback closure is built with an empty parameter array.
            return new ClosureExpressionWrapper(new ParameterWrapper[] {}, parent);
        case ClosureList:
            if (value instanceof ClosureListExpressionWrapper closureListWrapper) {
                return new ClosureListExpressionWrapper(closureListWrapper, parent);
            }
            // As with List, a raw List is treated as closure-list expressions without checking its
            // elements.
            if (value instanceof List<?> expressionList) {
                @SuppressWarnings("unchecked")
                List<ExpressionWrapper> expressions = (List<ExpressionWrapper>) expressionList;
                return new ClosureListExpressionWrapper(expressions, parent);
            }
            if (value instanceof String strValue) {
                ExpressionWrapper parsed = GroovyWrapperParser.parseGroovyScriptAndGetFirstExpression(strValue);
                if (parsed instanceof ClosureListExpressionWrapper parsedClosureList) {
                    return new ClosureListExpressionWrapper(parsedClosureList, parent);
                }
            }
            return new ClosureListExpressionWrapper(parent);
        case Condition:
            if (value instanceof BooleanExpressionWrapper booleanWrapper) {
                return new BooleanExpressionWrapper(booleanWrapper, parent);
            }
            if (value instanceof String strValue) {
                ExpressionWrapper parsed = GroovyWrapperParser.parseGroovyScriptAndGetFirstExpression(strValue);
                if (parsed instanceof BooleanExpressionWrapper parsedBoolean) {
                    return new BooleanExpressionWrapper(parsedBoolean, parent);
                }
            }
            return new BooleanExpressionWrapper(parent);
        case Binary:
            if (value instanceof BinaryExpressionWrapper binaryWrapper) {
                return new BinaryExpressionWrapper(binaryWrapper, parent);
            }
            if (value instanceof String strValue) {
                ExpressionWrapper parsed = GroovyWrapperParser.parseGroovyScriptAndGetFirstExpression(strValue);
                if (parsed instanceof BinaryExpressionWrapper parsedBinary) {
                    return new BinaryExpressionWrapper(parsedBinary, parent);
                }
            }
            return new BinaryExpressionWrapper(parent);
        case Range:
            if (value instanceof RangeExpressionWrapper rangeWrapper) {
                return new RangeExpressionWrapper(rangeWrapper, parent);
            }
            if (value instanceof String strValue) {
                ExpressionWrapper parsed = GroovyWrapperParser.parseGroovyScriptAndGetFirstExpression(strValue);
                if (parsed instanceof RangeExpressionWrapper parsedRange) {
                    return new RangeExpressionWrapper(parsedRange, parent);
                }
            }
            return new RangeExpressionWrapper(parent);
        case Property:
            if (value instanceof PropertyExpressionWrapper propertyWrapper) {
                return new PropertyExpressionWrapper(propertyWrapper, parent);
            }
            if (value instanceof String strValue) {
                ExpressionWrapper parsed = GroovyWrapperParser.parseGroovyScriptAndGetFirstExpression(strValue);
                if (parsed instanceof PropertyExpressionWrapper parsedProperty) {
                    return new PropertyExpressionWrapper(parsedProperty, parent);
                }
            }
            return new PropertyExpressionWrapper(parent);
        case GlobalVariable:
            // The GlobalVariable import is added before the value is examined, so the script gets
            // it even when the fallback expression is used.
            if(parent != null && parent.getScriptClass() != null) {
                parent.getScriptClass().addImport("internal","GlobalVariable");
            }
            if (value instanceof PropertyExpressionWrapper propertyWrapper) {
                return new PropertyExpressionWrapper(propertyWrapper, parent);
            }
            // An empty string skips parsing and goes straight to the fallback.
            if (value instanceof String strValue && !strValue.isEmpty()) {
                ExpressionWrapper parsed = GroovyWrapperParser.parseGroovyScriptAndGetFirstExpression(strValue);
                if (parsed instanceof PropertyExpressionWrapper parsedProperty) {
                    return new PropertyExpressionWrapper(parsedProperty, parent);
                }
            }
            // The fallback property expression is built from the enum constant's name,
            // GlobalVariable, with a null property argument.
            return new PropertyExpressionWrapper(InputValueType.GlobalVariable.name(), null, parent);
        case TestDataValue:
            // Entity lookups accept an existing method call or text that parses to one. Otherwise
            // a new lookup expression is built; for test data values its arguments are null, 1 and
            // 1.
            return resolveMethodCallExpression(value, parent,
                    () -> AstEntityInputUtil.createNewGetTestDataValueExpression(null, 1, 1, parent));
        case TestCase:
            return resolveMethodCallExpression(value, parent,
                    () -> AstEntityInputUtil.createNewFindTestCaseMethodCall(null, parent));
        case TestObject:
            return resolveMethodCallExpression(value, parent,
                    () -> AstEntityInputUtil.createNewFindTestObjectMethodCall(parent));
        case WindowsObject:
            return resolveMethodCallExpression(value, parent,
                    () -> AstEntityInputUtil.createNewFindWindowsObjectMethodCall(parent));
        case TestData:
            return resolveMethodCallExpression(value, parent,
                    () -> AstEntityInputUtil.createNewFindTestDataExpression(null, parent));
        case Checkpoint:
            return resolveMethodCallExpression(value, parent,
                    () -> AstEntityInputUtil.createNewFindCheckpointMethodCall(null, parent));
        case Class:
            return new ClassExpressionWrapper(String.class, parent);
        case This:
            // A non-empty string names the variable; anything else uses the this variable.
            if (value instanceof String strValue && !strValue.isEmpty()) {
                return new VariableExpressionWrapper(strValue, parent);
            }
            return new VariableExpressionWrapper(THIS_VARIABLE, parent);
        case Throwable:
            if (value instanceof ConstructorCallExpressionWrapper throwableWrapper) {
                return new ConstructorCallExpressionWrapper(throwableWrapper, parent);
            }
            // Without a constructor-call wrapper, a new construction of the default throw type is
            // built.
            return new ConstructorCallExpressionWrapper(ThrowStatementWrapper.DEFAULT_THROW_TYPE, parent);
        case Keys:
            // Adds the Keys import when a script class is reachable, so the generated chord call
            // can name Keys directly.
            if(parent != null && parent.getScriptClass() != null) {
                parent.getScriptClass().addImport(Keys.class);
            }
            return new MethodCallExpressionWrapper(Keys.class, "chord", parent);
        case Key:
            // Same import step as for Keys; the property expression is built on the simple name of
            // the Keys class.
            if(parent != null && parent.getScriptClass() != null) {
                parent.getScriptClass().addImport(Keys.class);
            }
            return new PropertyExpressionWrapper(Keys.class.getSimpleName(), "ENTER", parent);
        case Other:
            // Handled exactly like Variable: an existing variable wrapper, else non-empty text as
            // a variable name, else an empty variable wrapper.
            return resolveVariableExpression(value, parent, () -> new VariableExpressionWrapper(parent));
        default:
            // Any input type not listed above yields the constant built from the parent alone.
            return new ConstantExpressionWrapper(parent);
        }
    }
    
    /**
     * Shared by MethodCall and the entity cases. An existing method-call wrapper is kept, and text
     * is parsed and kept only if it is a method call. The supplier runs only when both fail, so
     * the default expression is built only when needed. Example: findTestCase('A') as text is
     * parsed and kept.
     */
    private ExpressionWrapper resolveMethodCallExpression(Object value, ASTNodeWrapper parent,
            Supplier<ExpressionWrapper> defaultExpressionSupplier) {
        if (value instanceof MethodCallExpressionWrapper methodCallWrapper) {
            return new MethodCallExpressionWrapper(methodCallWrapper, parent);
        }
        if (value instanceof String strValue) {
            ExpressionWrapper parsed = GroovyWrapperParser.parseGroovyScriptAndGetFirstExpression(strValue);
            if (parsed instanceof MethodCallExpressionWrapper parsedMethodCall) {
                return new MethodCallExpressionWrapper(parsedMethodCall, parent);
            }
        }
        return defaultExpressionSupplier.get();
    }

    /**
     * Unlike the method-call resolver, text is not parsed. Any non-empty string, even a.b or 1+2,
     * becomes a variable with exactly that name; an empty string or null uses the supplier.
     */
    private ExpressionWrapper resolveVariableExpression(Object value, ASTNodeWrapper parent,
            Supplier<ExpressionWrapper> defaultExpressionSupplier) {
        if (value instanceof VariableExpressionWrapper variableWrapper) {
            return new VariableExpressionWrapper(variableWrapper, parent);
        }
        if (value instanceof String strValue && !strValue.isEmpty()) {
            return new VariableExpressionWrapper(strValue, parent);
        }
        return defaultExpressionSupplier.get();
    }

    /**
     * Parses a raw value string into an ExpressionWrapper; blank values get a default expression
     * for the parameter type
     * @param rawValue Raw value string
     * @param parameterType Parameter type used for the default expression of blank values
     * @return ExpressionWrapper instance, or null if the value is blank and no parameter type is given
     */
    @Override
    public ExpressionWrapper getExpressionWrapper(String rawValue, ParameterType parameterType) {
        // Whitespace-only text counts as blank. For example, "   " with STRING returns an
        // empty-string constant instead of being parsed.
        if (StringUtils.isBlank(rawValue)) {
            // Handle empty value with default expression based on parameter type
            if (parameterType != null) {
                return createDefaultExpression(parameterType);
            }
            return null;
        }

        // Parse non-empty value
        return GroovyWrapperParser.parseGroovyScriptAndGetFirstExpression(rawValue);
    }

    /**
     * Creates default expression for empty values based on parameter type
     */
    private ExpressionWrapper createDefaultExpression(ParameterType parameterType) {
        if (parameterType == null) {
            return null;
        }

        // VOID yields null, so a blank value can produce null even when a type is given. Numeric
        // defaults follow the parameter's Java type: FLOAT gives 0.0f, DOUBLE gives 0.0, LONG
        // gives 0L, and NUMBER and INTEGER give int 0. Types not listed get a constant built from
        // null.
        return switch (parameterType) {
        case VOID -> null;
        case STRING -> new ConstantExpressionWrapper("");
        case NUMBER -> new ConstantExpressionWrapper(0);
        case INTEGER -> new ConstantExpressionWrapper(0);
        case BOOLEAN -> new ConstantExpressionWrapper(false);
        // The collection, global-variable and entity defaults come from parsing fixed Groovy
        // snippets. Their wrapper class is therefore whatever the parser produces for that text,
        // which is what getValue's List and Map cases check against.
        case LIST -> GroovyWrapperParser.parseGroovyScriptAndGetFirstExpression("[]");
        case MAP -> GroovyWrapperParser.parseGroovyScriptAndGetFirstExpression("[:]");
        case GLOBAL_VARIABLE -> GroovyWrapperParser.parseGroovyScriptAndGetFirstExpression("GlobalVariable.null");
        case TEST_CASE-> GroovyWrapperParser.parseGroovyScriptAndGetFirstExpression("findTestCase(null)");
        case TEST_OBJECT -> GroovyWrapperParser.parseGroovyScriptAndGetFirstExpression("findTestObject(null)");
        case WINDOWS_OBJECT -> GroovyWrapperParser.parseGroovyScriptAndGetFirstExpression(
                "findWindowsObject(null)");
        case TEST_DATA -> GroovyWrapperParser.parseGroovyScriptAndGetFirstExpression("findTestData(null)");
        case CHECKPOINT -> GroovyWrapperParser.parseGroovyScriptAndGetFirstExpression("findCheckpoint(null)");
        case FLOAT -> new ConstantExpressionWrapper(0.0f);
        case DOUBLE -> new ConstantExpressionWrapper(0.0);
        case LONG -> new ConstantExpressionWrapper(0L);
        case FAILURE_HANDLING -> AstKeywordsInputUtil.getNewFailureHandlingPropertyExpression(null);
        default -> new ConstantExpressionWrapper(null);
        };
    }
}

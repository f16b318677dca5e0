// 每个页面的配色：夜间模式下文字改为浅色，背景由 WebView 设置
function changeColor(mode) {
	document.body.style.color = mode == 'night' ? '#cccccc' : '#000000';
}
